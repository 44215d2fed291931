/*
 * DataBinderMapper whose every lookup reports nothing: a null binding for single or multiple
 * views, layout id 0 for any tag, and no name for any BR id. Any binding request that reaches this
 * mapper therefore gets no binding object.
 */
package com.orange.base_library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * 基础库的数据绑定映射：基础库的布局（列表、空视图）都不用数据绑定，没有要映射的布局。
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 is returned for every tag, meaning no layout matches.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
