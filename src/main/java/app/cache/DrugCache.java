/*
 * Process-wide singleton holding search and tag-picking state across screens. selectedTags maps
 * tag code to tag in the order picked. codes is a separate set filled from the user's tags and
 * adjusted one code at a time. editMode and activeTab are plain flags. clear resets only the
 * keyword and picks, while reset also empties codes and the flags. The getters return the live
 * collections, so callers see later changes.
 */
package app.cache;

import com.bean.TagBean;
import com.bean.UserTagBean;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 搜索与选标签的共享状态：最近搜索的关键词、选中的标签（群发用）、用户已有标签的编码、标签编辑模式
 */
public class DrugCache {
    private static final DrugCache INSTANCE = new DrugCache();

    private String keyword = "";
    private final Map<String, TagBean> selectedTags = new LinkedHashMap<>();
    private final Set<String> codes = new HashSet<>();
    private boolean editMode;
    private int activeTab;

    public static DrugCache getInstance() {
        return INSTANCE;
    }

    public String getKeyword() {
        return keyword;
    }

    public void saveKeyword(String keyword) {
        // null is stored as an empty string, so getKeyword never returns null.
        this.keyword = keyword == null ? "" : keyword;
    }

    /**
     * 选中或取消一个标签
     */
    public void updateTag(TagBean tag) {
        // Toggle: remove returns the old tag when it was selected; otherwise the tag is added and
        // goes to the end of the picking order.
        if (selectedTags.remove(tag.getCode()) == null) selectedTags.put(tag.getCode(), tag);
    }

    public boolean isChecked(String code) {
        return selectedTags.containsKey(code);
    }

    public Collection<TagBean> getSelectedTags() {
        return selectedTags.values();
    }

    /**
     * 用户已有的标签编码（这些标签不能再加）
     */
    public Set<String> getCodes() {
        return codes;
    }

    /**
     * Replaces the whole set rather than merging into it.
     */
    public void setUserTags(List<UserTagBean> tags) {
        codes.clear();
        for (UserTagBean tag : tags) codes.add(tag.getCode());
    }

    public void addSelectedTag(String code) {
        codes.add(code);
    }

    public void removeSelectedTag(String code) {
        codes.remove(code);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void toggleEditMode() {
        editMode = !editMode;
    }

    /**
     * Returns the same value as isEditMode.
     */
    public boolean canEdit() {
        return editMode;
    }

    public int getActiveTab() {
        return activeTab;
    }

    public void setActiveTab(int activeTab) {
        this.activeTab = activeTab;
    }

    /**
     * 清掉关键词和选中的标签
     */
    public void clear() {
        keyword = "";
        selectedTags.clear();
    }

    /**
     * 全部回到初始状态
     */
    public void reset() {
        clear();
        codes.clear();
        editMode = false;
        activeTab = 0;
    }
}
