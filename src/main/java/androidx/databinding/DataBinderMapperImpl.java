/*
 * Supplies data binding with a mapper that merges in the mapper registered under the given package
 * name.
 */
package androidx.databinding;

/**
 * DataBindingUtil 的绑定类映射入口：登记本应用的映射 com.android.jxr.DataBinderMapperImpl（按名字加载）。
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.android.jxr");
    }
}
