/*
 * Registers the activity screens of com.lorlezo.module_tiku_online into an ARouter route map under
 * the group "online". Its one method, loadInto, receives a map owned by the caller and puts one
 * RouteMeta per screen into it, keyed by a path string. Each RouteMeta records that the target is
 * an activity, the class to start, a lowercased copy of the path and the group name. Nothing is
 * kept in the class itself, so all state lives in that map. A screen is reached through its key
 * string, which in several entries is not the class name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_tiku_online.activity.BookChaptersActivity;
import com.lorlezo.module_tiku_online.activity.BookDetailsActivity;
import com.lorlezo.module_tiku_online.activity.BookExportActivity;
import com.lorlezo.module_tiku_online.activity.BookListActivity;
import com.lorlezo.module_tiku_online.activity.CollectionActivity;
import com.lorlezo.module_tiku_online.activity.CommentActivity;
import com.lorlezo.module_tiku_online.activity.CommentSearchActivity;
import com.lorlezo.module_tiku_online.activity.CutQuestionActivity;
import com.lorlezo.module_tiku_online.activity.CutQuestionListActivity;
import com.lorlezo.module_tiku_online.activity.DayWrongAnswerActivity;
import com.lorlezo.module_tiku_online.activity.EmployerActivity;
import com.lorlezo.module_tiku_online.activity.EnterTheAnswerActivity;
import com.lorlezo.module_tiku_online.activity.ExamCardActivity;
import com.lorlezo.module_tiku_online.activity.ExamReviewActivity;
import com.lorlezo.module_tiku_online.activity.ExaminationProcessActivity;
import com.lorlezo.module_tiku_online.activity.ExportQuestionActivity;
import com.lorlezo.module_tiku_online.activity.HomeSearchActivity;
import com.lorlezo.module_tiku_online.activity.ItemBankSelectionActivity;
import com.lorlezo.module_tiku_online.activity.MMTDescribeActivity;
import com.lorlezo.module_tiku_online.activity.MMTOneCardActivity;
import com.lorlezo.module_tiku_online.activity.MMTOneQuestionActivity;
import com.lorlezo.module_tiku_online.activity.MMTOneResultActivity;
import com.lorlezo.module_tiku_online.activity.MMTOneResultNextActivity;
import com.lorlezo.module_tiku_online.activity.MMTTwoCardActivity;
import com.lorlezo.module_tiku_online.activity.MMTTwoQuestionActivity;
import com.lorlezo.module_tiku_online.activity.MMTTwoResultActivity;
import com.lorlezo.module_tiku_online.activity.MMTTypeOneActivity;
import com.lorlezo.module_tiku_online.activity.MMTTypeOnePreActivity;
import com.lorlezo.module_tiku_online.activity.MMTTypeTwoActivity;
import com.lorlezo.module_tiku_online.activity.MMTTypeTwoRuleActivity;
import com.lorlezo.module_tiku_online.activity.MockaoGroupActivity;
import com.lorlezo.module_tiku_online.activity.NewItemBankSelectionActivity;
import com.lorlezo.module_tiku_online.activity.NoteActivity;
import com.lorlezo.module_tiku_online.activity.NoteListActivity;
import com.lorlezo.module_tiku_online.activity.QuestionTestCenterActivity;
import com.lorlezo.module_tiku_online.activity.RandomActivity;
import com.lorlezo.module_tiku_online.activity.RandomChaptersActivity;
import com.lorlezo.module_tiku_online.activity.RandomHistoryActivity;
import com.lorlezo.module_tiku_online.activity.ReviewPapersActivity;
import com.lorlezo.module_tiku_online.activity.ReworkChaptersActivity;
import com.lorlezo.module_tiku_online.activity.SelectMajorActivity;
import com.lorlezo.module_tiku_online.activity.SelectSchoolActivity;
import com.lorlezo.module_tiku_online.activity.TCAnswerCardActivity;
import com.lorlezo.module_tiku_online.activity.TiKuOnlineAnswerCardActivity;
import com.lorlezo.module_tiku_online.activity.TiKuOnlineChooseInterestingActivity;
import com.lorlezo.module_tiku_online.activity.TiKuOnlineRandomAnswerCardActivity;
import com.lorlezo.module_tiku_online.activity.TiKuOnlineYearIntroActivity;
import com.lorlezo.module_tiku_online.activity.TiKuQuestionDetailsActivity;
import com.lorlezo.module_tiku_online.activity.WrongQuestionActivity;
import com.lorlezo.module_tiku_online.activity.cheat_sheet.CheatSheetDetailsActivity;
import com.lorlezo.module_tiku_online.activity.cheat_sheet.CheatSheetQuestionActivity;
import com.lorlezo.module_tiku_online.activity.cheat_sheet.CheatSheetSearchActivity;
import com.lorlezo.module_tiku_online.activity.daily_practice.DailyLoadingActivity;
import com.lorlezo.module_tiku_online.activity.daily_practice.DailyQuestionActivity;
import com.lorlezo.module_tiku_online.activity.daily_practice.DailyReviewActivity;
import com.lorlezo.module_tiku_online.activity.high_class.HighClassActivity;
import com.lorlezo.module_tiku_online.activity.high_class.HighHistoryActivity;
import com.lorlezo.module_tiku_online.activity.high_class.HighJHAllActivity;
import com.lorlezo.module_tiku_online.activity.high_class.HighSubmitWorkActivity;
import com.lorlezo.module_tiku_online.activity.hospital_exam.HExamRankActivity;
import com.lorlezo.module_tiku_online.activity.hospital_exam.HospitalExamCardActivity;
import com.lorlezo.module_tiku_online.activity.hospital_exam.HospitalExamDetailsActivity;
import com.lorlezo.module_tiku_online.activity.hospital_exam.HospitalExamListActivity;
import com.lorlezo.module_tiku_online.activity.hospital_exam.HospitalExamQuestionActivity;
import com.lorlezo.module_tiku_online.activity.hospital_exam.HospitalExamReviewActivity;

import java.util.Map;

/**
 * Has no fields and no constructor logic, so instances are interchangeable and every call to
 * loadInto writes the same set of entries.
 */
public class ARouter$$Group$$online implements IRouteGroup {
  /**
   * Only writes to atlas and never reads or clears it. A key already present is replaced through
   * Map.put, unrelated keys stay, and a null atlas fails with a NullPointerException at the first
   * put. A second call replaces each of the 65 entries with a freshly built RouteMeta for the same
   * class.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry has this shape: a mixed-case key and, as the path argument, the same string in
    // lower case, here /online/BookChaptersActivity and /online/bookchaptersactivity. With String
    // keys compared by equals, as in HashMap, asking for the lowercase form does not find the
    // entry. The trailing null, -1 and Integer.MIN_VALUE are the same on every line, and all keys
    // start with /online/ to match the group argument "online".
    atlas.put("/online/BookChaptersActivity", RouteMeta.build(RouteType.ACTIVITY, BookChaptersActivity.class, "/online/bookchaptersactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/BookDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, BookDetailsActivity.class, "/online/bookdetailsactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/BookExportActivity", RouteMeta.build(RouteType.ACTIVITY, BookExportActivity.class, "/online/bookexportactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/BookListActivity", RouteMeta.build(RouteType.ACTIVITY, BookListActivity.class, "/online/booklistactivity", "online", null, -1, Integer.MIN_VALUE));
    // These two classes come from the cheat_sheet subpackage, yet their keys carry no package
    // segment. Keys here are always /online/ plus a single name, whichever subpackage the class
    // sits in, so the package cannot be read back from the path.
    atlas.put("/online/CheatSheetQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, CheatSheetQuestionActivity.class, "/online/cheatsheetquestionactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/CheatSheetSearchActivity", RouteMeta.build(RouteType.ACTIVITY, CheatSheetSearchActivity.class, "/online/cheatsheetsearchactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/CollectionActivity", RouteMeta.build(RouteType.ACTIVITY, CollectionActivity.class, "/online/collectionactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/CommentActivity", RouteMeta.build(RouteType.ACTIVITY, CommentActivity.class, "/online/commentactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/CommentSearchActivity", RouteMeta.build(RouteType.ACTIVITY, CommentSearchActivity.class, "/online/commentsearchactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/CutQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, CutQuestionActivity.class, "/online/cutquestionactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/CutQuestionListActivity", RouteMeta.build(RouteType.ACTIVITY, CutQuestionListActivity.class, "/online/cutquestionlistactivity", "online", null, -1, Integer.MIN_VALUE));
    // The daily_practice classes start here; like the high_class and hospital_exam classes below,
    // they share the flat /online/ prefix with the classes from the main activity package.
    atlas.put("/online/DailyLoadingActivity", RouteMeta.build(RouteType.ACTIVITY, DailyLoadingActivity.class, "/online/dailyloadingactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/DailyQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, DailyQuestionActivity.class, "/online/dailyquestionactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/DailyReviewActivity", RouteMeta.build(RouteType.ACTIVITY, DailyReviewActivity.class, "/online/dailyreviewactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/DayWrongAnswerActivity", RouteMeta.build(RouteType.ACTIVITY, DayWrongAnswerActivity.class, "/online/daywrongansweractivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/EmployerActivity", RouteMeta.build(RouteType.ACTIVITY, EmployerActivity.class, "/online/employeractivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/EnterTheAnswerActivity", RouteMeta.build(RouteType.ACTIVITY, EnterTheAnswerActivity.class, "/online/entertheansweractivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/ExamCardActivity", RouteMeta.build(RouteType.ACTIVITY, ExamCardActivity.class, "/online/examcardactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/ExamReviewActivity", RouteMeta.build(RouteType.ACTIVITY, ExamReviewActivity.class, "/online/examreviewactivity", "online", null, -1, Integer.MIN_VALUE));
    // Keys are in ascending string order, which is why ExamReviewActivity comes before
    // ExaminationProcessActivity: uppercase R sorts before lowercase i at the fifth character. The
    // order does not affect lookup; it would only matter if a key were repeated, in which case the
    // later put wins.
    atlas.put("/online/ExaminationProcessActivity", RouteMeta.build(RouteType.ACTIVITY, ExaminationProcessActivity.class, "/online/examinationprocessactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/ExportQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, ExportQuestionActivity.class, "/online/exportquestionactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/HExamRankActivity", RouteMeta.build(RouteType.ACTIVITY, HExamRankActivity.class, "/online/hexamrankactivity", "online", null, -1, Integer.MIN_VALUE));
    // Key and class differ: /online/HExamReviewActivity starts HospitalExamReviewActivity.
    // Renaming the class leaves the path unchanged, and a path spelled like the class name,
    // /online/HospitalExamReviewActivity, has no entry.
    atlas.put("/online/HExamReviewActivity", RouteMeta.build(RouteType.ACTIVITY, HospitalExamReviewActivity.class, "/online/hexamreviewactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/HighClassActivity", RouteMeta.build(RouteType.ACTIVITY, HighClassActivity.class, "/online/highclassactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/HighHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, HighHistoryActivity.class, "/online/highhistoryactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/HighJHAllActivity", RouteMeta.build(RouteType.ACTIVITY, HighJHAllActivity.class, "/online/highjhallactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/HighSubmitWorkActivity", RouteMeta.build(RouteType.ACTIVITY, HighSubmitWorkActivity.class, "/online/highsubmitworkactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/HomeSearchActivity", RouteMeta.build(RouteType.ACTIVITY, HomeSearchActivity.class, "/online/homesearchactivity", "online", null, -1, Integer.MIN_VALUE));
    // The next three keys are also shorter than their classes. HospitalECActivity maps to
    // HospitalExamCardActivity, HospitalEDActivity to HospitalExamDetailsActivity and
    // HospitalEQActivity to HospitalExamQuestionActivity, so callers must use these key strings
    // exactly as written.
    atlas.put("/online/HospitalECActivity", RouteMeta.build(RouteType.ACTIVITY, HospitalExamCardActivity.class, "/online/hospitalecactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/HospitalEDActivity", RouteMeta.build(RouteType.ACTIVITY, HospitalExamDetailsActivity.class, "/online/hospitaledactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/HospitalEQActivity", RouteMeta.build(RouteType.ACTIVITY, HospitalExamQuestionActivity.class, "/online/hospitaleqactivity", "online", null, -1, Integer.MIN_VALUE));
    // By contrast, this hospital_exam screen uses its full class name as its key, so the six
    // hospital_exam entries follow no single naming pattern.
    atlas.put("/online/HospitalExamListActivity", RouteMeta.build(RouteType.ACTIVITY, HospitalExamListActivity.class, "/online/hospitalexamlistactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/ItemBankSelectionActivity", RouteMeta.build(RouteType.ACTIVITY, ItemBankSelectionActivity.class, "/online/itembankselectionactivity", "online", null, -1, Integer.MIN_VALUE));
    // From here the MMT keys run in string order: MMTOne comes before MMTTwo because O precedes T,
    // and MMTTwo comes before MMTType because w precedes y.
    atlas.put("/online/MMTDescribeActivity", RouteMeta.build(RouteType.ACTIVITY, MMTDescribeActivity.class, "/online/mmtdescribeactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/MMTOneCardActivity", RouteMeta.build(RouteType.ACTIVITY, MMTOneCardActivity.class, "/online/mmtonecardactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/MMTOneQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, MMTOneQuestionActivity.class, "/online/mmtonequestionactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/MMTOneResultActivity", RouteMeta.build(RouteType.ACTIVITY, MMTOneResultActivity.class, "/online/mmtoneresultactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/MMTOneResultNextActivity", RouteMeta.build(RouteType.ACTIVITY, MMTOneResultNextActivity.class, "/online/mmtoneresultnextactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/MMTTwoCardActivity", RouteMeta.build(RouteType.ACTIVITY, MMTTwoCardActivity.class, "/online/mmttwocardactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/MMTTwoQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, MMTTwoQuestionActivity.class, "/online/mmttwoquestionactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/MMTTwoResultActivity", RouteMeta.build(RouteType.ACTIVITY, MMTTwoResultActivity.class, "/online/mmttworesultactivity", "online", null, -1, Integer.MIN_VALUE));
    // The MMTType keys sort ahead of the MMTypeOne and MMTypeTwo keys just below because uppercase
    // T sorts before lowercase y at the fourth character.
    atlas.put("/online/MMTTypeOnePreActivity", RouteMeta.build(RouteType.ACTIVITY, MMTTypeOnePreActivity.class, "/online/mmttypeonepreactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/MMTTypeTwoRuleActivity", RouteMeta.build(RouteType.ACTIVITY, MMTTypeTwoRuleActivity.class, "/online/mmttypetworuleactivity", "online", null, -1, Integer.MIN_VALUE));
    // The key has one T fewer than the class: /online/MMTypeOneActivity starts MMTTypeOneActivity,
    // and the next line does the same for MMTTypeTwoActivity. A path spelled like the class,
    // /online/MMTTypeOneActivity, matches no key in this group.
    atlas.put("/online/MMTypeOneActivity", RouteMeta.build(RouteType.ACTIVITY, MMTTypeOneActivity.class, "/online/mmtypeoneactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/MMTypeTwoActivity", RouteMeta.build(RouteType.ACTIVITY, MMTTypeTwoActivity.class, "/online/mmtypetwoactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/MockaoGroupActivity", RouteMeta.build(RouteType.ACTIVITY, MockaoGroupActivity.class, "/online/mockaogroupactivity", "online", null, -1, Integer.MIN_VALUE));
    // NewItemBankSelectionActivity and ItemBankSelectionActivity are separate classes with
    // separate keys; both stay reachable, each only through its own path.
    atlas.put("/online/NewItemBankSelectionActivity", RouteMeta.build(RouteType.ACTIVITY, NewItemBankSelectionActivity.class, "/online/newitembankselectionactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/NoteActivity", RouteMeta.build(RouteType.ACTIVITY, NoteActivity.class, "/online/noteactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/NoteListActivity", RouteMeta.build(RouteType.ACTIVITY, NoteListActivity.class, "/online/notelistactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/QuestionTestCenterActivity", RouteMeta.build(RouteType.ACTIVITY, QuestionTestCenterActivity.class, "/online/questiontestcenteractivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/RandomActivity", RouteMeta.build(RouteType.ACTIVITY, RandomActivity.class, "/online/randomactivity", "online", null, -1, Integer.MIN_VALUE));
    // RandomCActivity is the key for RandomChaptersActivity, and ReworkCActivity below maps to
    // ReworkChaptersActivity the same way. Both chapter screens are reached through the shortened
    // key, not the class name.
    atlas.put("/online/RandomCActivity", RouteMeta.build(RouteType.ACTIVITY, RandomChaptersActivity.class, "/online/randomcactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/RandomHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, RandomHistoryActivity.class, "/online/randomhistoryactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/ReviewPapersActivity", RouteMeta.build(RouteType.ACTIVITY, ReviewPapersActivity.class, "/online/reviewpapersactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/ReworkCActivity", RouteMeta.build(RouteType.ACTIVITY, ReworkChaptersActivity.class, "/online/reworkcactivity", "online", null, -1, Integer.MIN_VALUE));
    // The key SCSheetActivity starts CheatSheetDetailsActivity. Because entries are ordered by
    // key, it sits among the S keys rather than beside the two CheatSheet keys near the top.
    atlas.put("/online/SCSheetActivity", RouteMeta.build(RouteType.ACTIVITY, CheatSheetDetailsActivity.class, "/online/scsheetactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/SelectMajorActivity", RouteMeta.build(RouteType.ACTIVITY, SelectMajorActivity.class, "/online/selectmajoractivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/SelectSchoolActivity", RouteMeta.build(RouteType.ACTIVITY, SelectSchoolActivity.class, "/online/selectschoolactivity", "online", null, -1, Integer.MIN_VALUE));
    // The two-letter prefix is kept as written in the key, and the stored path lowercases it to
    // /online/tcanswercardactivity.
    atlas.put("/online/TCAnswerCardActivity", RouteMeta.build(RouteType.ACTIVITY, TCAnswerCardActivity.class, "/online/tcanswercardactivity", "online", null, -1, Integer.MIN_VALUE));
    // This key and most others in the group match their class names exactly; nine of the 65 keys
    // do not.
    atlas.put("/online/TiKuOnlineAnswerCardActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuOnlineAnswerCardActivity.class, "/online/tikuonlineanswercardactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/TiKuOnlineChooseInterestingActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuOnlineChooseInterestingActivity.class, "/online/tikuonlinechooseinterestingactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/TiKuOnlineRandomAnswerCardActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuOnlineRandomAnswerCardActivity.class, "/online/tikuonlinerandomanswercardactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/TiKuOnlineYearIntroActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuOnlineYearIntroActivity.class, "/online/tikuonlineyearintroactivity", "online", null, -1, Integer.MIN_VALUE));
    atlas.put("/online/TiKuQuestionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuQuestionDetailsActivity.class, "/online/tikuquestiondetailsactivity", "online", null, -1, Integer.MIN_VALUE));
    // A new screen needs its own put with a key not used above. Map.put on an existing key
    // replaces the earlier RouteMeta, and the first screen would no longer be reachable by that
    // path.
    atlas.put("/online/WrongQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, WrongQuestionActivity.class, "/online/wrongquestionactivity", "online", null, -1, Integer.MIN_VALUE));
  }
}
