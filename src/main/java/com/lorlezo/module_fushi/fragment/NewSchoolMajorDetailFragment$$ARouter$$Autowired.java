/*
 * Copies the six route arguments from a NewSchoolMajorDetailFragment's argument Bundle into its
 * public fields when ARouter injects that fragment.
 */
package com.lorlezo.module_fushi.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

// Copies the route arguments into the fragment's fields
public class NewSchoolMajorDetailFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a NewSchoolMajorDetailFragment with a non-null arguments Bundle, or
        // this cast or the reads below throw.
        NewSchoolMajorDetailFragment substitute = (NewSchoolMajorDetailFragment) target;
        substitute.major_id = substitute.getArguments().getString("major_id");
        substitute.school_id = substitute.getArguments().getString("school_id");
        substitute.where_from = substitute.getArguments().getString("where_from");
        // Bundle.getBoolean returns false when the key is absent, so the field's default of true
        // is replaced by false unless the route passes "show_major_detail".
        substitute.show_major_detail = substitute.getArguments().getBoolean("show_major_detail");
        substitute.app_id = substitute.getArguments().getString("app_id");
        substitute.app_type = substitute.getArguments().getString("app_type");
    }
}
