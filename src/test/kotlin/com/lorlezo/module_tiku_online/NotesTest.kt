package com.lorlezo.module_tiku_online

import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 25: my notes, listed by the chapters of each question tab. */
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
    }
}
