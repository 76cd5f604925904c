package com.lorlezo.module_fushi.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

// Copies the route arguments into the fragment's fields; a missing key keeps the field's value
public class SchoolListFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SchoolListFragment substitute = (SchoolListFragment) target;
        substitute.autoGetFocusable = substitute.getArguments().getBoolean("autoGetFocusable", substitute.autoGetFocusable);
        substitute.where_from = substitute.getArguments().getString("where_from", substitute.where_from);
        substitute.app_id = substitute.getArguments().getString("app_id", substitute.app_id);
        substitute.app_type = substitute.getArguments().getString("app_type", substitute.app_type);
        substitute.is_buy = substitute.getArguments().getBoolean("is_buy", substitute.is_buy);
    }
}
