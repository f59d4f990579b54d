package com.alibaba.android.arouter.facade.template;

/** Stand-in for ARouter's ISyringe: the per-class injector named "Target$$ARouter$$Autowired". */
public interface ISyringe {
    void inject(Object target);
}
