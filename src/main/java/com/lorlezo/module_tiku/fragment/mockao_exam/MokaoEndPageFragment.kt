package com.lorlezo.module_tiku.fragment.mockao_exam
