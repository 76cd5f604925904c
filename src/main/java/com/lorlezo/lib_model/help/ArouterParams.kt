package com.lorlezo.lib_model.help

/**
 * Values passed between screens through ARouter extras and the settings they select.
 */
object ArouterParams {
    /** The upgrade page, where a bought bank is raised to the level that unlocks more content. */
    const val NEW_ESTIMATE_PRICE_ACTIVITY = "/find/CommodityUpgradeActivity"

    /** Background of the cheat-sheet (small copy) page: white, paper, green, night. */
    object smallCopyBg {
        const val bgType1 = 1f
        const val bgType2 = 2f
        const val bgType3 = 3f
        const val bgType4 = 4f
    }

    /** Line spacing multipliers of the cheat-sheet page. */
    object smallCopySpacing {
        const val type1 = 1f
        const val type2 = 1.2f
        const val type3 = 1.5f
        const val type4 = 2f
    }

    /** Which list of the test-center sheet a page shows. */
    object TestCenterFrom {
        const val STATE_ALL = 0
        const val STATE_NEED_REVIEW = 1
        const val STATE_ALREADY_LEARN = 2
        const val STATE_COMMENT = 3
    }

    /** Where a video is opened from; a shop trial plays without the unlock prompt. */
    object seeVideoType {
        const val DETAILS = 0
        const val SHOP_TRY_SEE = 1
    }

    /** Error-correction target: the question, its restore text, or its analysis. */
    object jcType {
        const val QUESTION = "1"
        const val RESTORE = "2"
        const val ANALYSIS = "3"
    }

    /** Forum list kinds. */
    object ForumType {
        const val ALL = "all"
        const val COLL = "coll"
        const val MY = "my"
        const val PRAISE = "praise"
    }

    /** goods_level_type of the upgrade page ("1", the default there, is a question bank). */
    object GoodsLevelType {
        const val TIKU = "1"
        const val COURSE = "2"
    }
}
