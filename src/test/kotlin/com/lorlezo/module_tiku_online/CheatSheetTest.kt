package com.lorlezo.module_tiku_online

import android.os.Bundle
import android.speech.tts.TextToSpeech
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/** Job 23: a cheat sheet's section opens from its chapter list, shows its points, and "听音频" reads them aloud. */
@RunWith(RobolectricTestRunner::class)
class CheatSheetTest {
    @Test
    fun sectionIsReadAloud() {
        PartBHost.start()
        PartBHost.answer("sheet/get_sheet_list_info", """{"sheet_id":"500","sheet_type":"110","sheet_title":"药理学考前小抄",
            "desc":"高频考点","img_url":"","is_unlock":"1","tab_key":"chapter","tab_type":"4","share_smallcopy_url":""}""")
        PartBHost.answer("sheet/get_sheet_chapter", """{"cate_info":{},"chapter_list":[{"chapter_id":"61","parent_id":"0",
            "sheet_id":"500","title":"第一节 抗菌药物","question_num":"2","right_num":"0","wrong_num":"0","count":"2","chapter_list":[]}]}""")
        PartBHost.answer("tiku/small_copy/get_small_copy_question", """{"idea_count":"3","list":[
            {"question_id":"9001","title":"青霉素的作用机制是抑制%B合成","blanks_answer":{"B":["细胞壁"]}},
            {"question_id":"9002","title":"氨基糖苷类的主要不良反应是耳毒性"}]}""")
        // /online/SCSheetActivity, as ARouterUtils starts it for a sheet of type 110
        AppHost.open("/online/SCSheetActivity") {
            it.withString("sheet_id", "500").withBoolean("is_from_course", false).withString("app_id", "1").withString("app_type", "1")
        }
        PartBHost.settle()
        PartBHost.see("药理学考前小抄")
        assertEquals("500", PartBHost.sent("sheet/get_sheet_chapter").param("sheet_id"))

        PartBHost.tap("第一节 抗菌药物")
        AppHost.startNext()
        PartBHost.settle()
        assertEquals("61", PartBHost.sent("tiku/small_copy/get_small_copy_question").param("chapter_id"))
        PartBHost.see("青霉素的作用机制是抑制细胞壁合成")
        PartBHost.see("本节共 3 条想法")

        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA)
        // the slowest speed, 0.25x, still reaches the engine as a rate above 0 (0.1, stored as 10)
        TiKuOnLineHelper.tCSpeed = 0.25f
        PartBHost.tap("听音频")
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        PartBHost.settle()
        assertEquals("青霉素的作用机制是抑制细胞壁合成", tts.spokenTextList.first())
        val params = TextToSpeech::class.java.getDeclaredField("mParams").apply { isAccessible = true }
            .get(ShadowTextToSpeech.getLastTextToSpeechInstance()) as Bundle
        assertEquals(10, params.getInt("rate"))
        PartBHost.see("正在播放")
    }
}
