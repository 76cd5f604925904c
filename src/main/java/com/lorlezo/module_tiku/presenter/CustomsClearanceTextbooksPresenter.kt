package com.lorlezo.module_tiku.presenter
