package com.lorlezo.module_tiku.adapter
