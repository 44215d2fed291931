/*
 * Deletes the IM one-to-one conversation with a user, whose ID is c2c_ followed by the user ID,
 * without waiting for the result. The boolean only says whether the deletion was requested.
 */
package helper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;

/**
 * H5 删除好友后的本地清理
 */
public class DeleteHelper {

    /**
     * 删除与该好友的会话（连同消息）；id 为空时不删除，返回 false
     */
    public static boolean createResult(Context context, String id) {
        if (TextUtils.isEmpty(id)) return false;
        V2TIMManager.getConversationManager().deleteConversation("c2c_" + id, null);
        return true;
    }
}
