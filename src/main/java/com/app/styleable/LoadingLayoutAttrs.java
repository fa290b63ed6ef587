package com.app.styleable;

import com.ctrip.selectmerchants.R;

/**
 * The attributes CtripLoadingLayout reads, declared in res/values/attrs.xml in index order.
 */
public class LoadingLayoutAttrs {
    public static final int[] CtripLoadingLayout = R.styleable.CtripLoadingLayout;
}
