package com.lorlezo.module_tiku_online

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.module_my.MyHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 25: my notes, listed by the chapters of each question tab; a chapter's notes, one edited in place. */
@RunWith(RobolectricTestRunner::class)
class NotesTest {
    @Test
    fun notesListedByChapter() {
        OnlineHost.start()
        OnlineHost.homeTabs()
        val screen = AppHost.open("/online/NoteActivity") { it.withString("app_id", "7").withString("app_type", "1") }

        val chapters = AppHost.sent("tiku/note/get_note_chapter_list")
        assertEquals("chapter", chapters.param("tab_key"))
        assertEquals("30007", chapters.param("user_id"))
        val chapterList = screen.findViewById<RecyclerView>(R.id.recycler_view).adapter as BaseQuickAdapter<*, *>
        assertEquals(AppHost.screen().toString(), listOf("第三章 药剂学"), chapterList.data.map { (it as OnLineChapterBean).title })
        assertEquals("note", (chapterList.data[0] as OnLineChapterBean).wrong_type)
        assertTrue(AppHost.screen().toString(), AppHost.shows("第三章 药剂学") && AppHost.shows("2条笔记 >"))

        PartBHost.tap("第三章 药剂学")
        val notes = AppHost.startNext()
        assertEquals("13", PartBHost.sent("tiku/note/get_note_list_by_chapter").param("child_id"))
        val noteList = notes.findViewById<RecyclerView>(R.id.rv_note)
        noteList.getChildAt(0).findViewById<View>(R.id.tv_edit).performClick()
        PartBHost.settle()
        MyHost.type("片剂、胶囊剂属于固体制剂")
        PartBHost.tap("发送")
        val update = PartBHost.sent("tiku/note/update_note")
        assertEquals("61", update.param("note_id"))
        assertEquals("片剂、胶囊剂属于固体制剂", update.param("content"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("片剂、胶囊剂属于固体制剂") && !AppHost.shows("片剂属于固体制剂"))
        assertEquals(listOf("片剂、胶囊剂属于固体制剂", "注射剂需无菌"),
            (noteList.adapter as BaseQuickAdapter<*, *>).data.map { (it as NoteListBean).content })
    }

    @Test
    fun noteWithoutTextListed() {
        PartBHost.start()
        OnlineHost.homeTabs()
        PartBHost.answer("tiku/note/get_note_chapter_list", """[{"chapter_id":"13","parent_id":"0","title":"第三章 药剂学","count":"2","list":[]}]""")
        // a note of a photo only: the server sends no text
        PartBHost.answer("tiku/note/get_note_list_by_chapter", """[{"id":"63","content":null,"question_id":"303","type":"1","tab_key":"chapter","cdate":"2026-12-12","user_id":"30001"}]""")
        AppHost.open("/online/NoteActivity") { it.withString("app_id", "1").withString("app_type", "1") }
        PartBHost.tap("第三章 药剂学")
        AppHost.startNext()
        PartBHost.settle()
        PartBHost.see("2026-12-12")
    }
}
