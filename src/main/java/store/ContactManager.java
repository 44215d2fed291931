/*
 * Keeps the picked contacts in one process-wide map keyed by user id, in the order they were
 * picked. Two bean objects with the same id count as one contact.
 */
package store;

import com.bean.DoctorUserBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 群发时选中的联系人，跨搜索页与选人页共享
 */
public class ContactManager {
    private static final ContactManager INSTANCE = new ContactManager();

    private final Map<String, DoctorUserBean> selected = new LinkedHashMap<>();

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    /**
     * 选中或取消一个联系人
     */
    public void toggleSelect(DoctorUserBean user) {
        // remove returns null only when the id was absent, so a single lookup decides between
        // adding and removing; a user picked again goes to the end.
        if (selected.remove(user.getId()) == null) selected.put(user.getId(), user);
    }

    /**
     * 是否已选中
     */
    public boolean isContact(String id) {
        return selected.containsKey(id);
    }

    public List<DoctorUserBean> getSelectedList() {
        return new ArrayList<>(selected.values());
    }

    public void clear() {
        selected.clear();
    }
}
