/*
 * Builds Gson exclusion strategies that each act as a whitelist of field names: a field is kept
 * only if its declared name equals one entry in that method's list. Every factory call returns a
 * fresh anonymous object, so separate Gson builders share nothing. Names are matched exactly and
 * case-sensitively against the Java field name, not against any JSON name given by an annotation.
 * The same list applies to fields of every class Gson visits, nested objects included, because no
 * strategy skips a class.
 */
package com.lorlezo.lib_model.util

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

/**
 * Gson exclusion strategies that serialize only the listed field names and skip every other field.
 */
object GsonStrategyUtils {

    /**
     * Keeps question_id, sheet_id, answer and is_right. For an object holding question_id, answer,
     * is_right and user_id, only user_id is left out, and sheet_id simply does not appear.
     */
    fun getRandUserAnswerExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                // The negation turns the membership test into a skip decision: a listed name
                // yields false (keep), and any other name yields true (skip).
                return !("question_id" == fa.name || "sheet_id" == fa.name || "answer" == fa.name || "is_right" == fa.name)
            }
            /**
             * Returning false means no type is dropped wholesale. A nested object held by an
             * unlisted field vanishes through shouldSkipField, while one held by a listed field is
             * written with only its own listed fields.
             */
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    /**
     * Keeps question_id, answer, is_right, user_id and chapter_id. Unlike
     * getRandUserAnswerExclude, it drops sheet_id and keeps the user and chapter ids.
     */
    fun getUserAnswerExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "answer" == fa.name || "is_right" == fa.name || "user_id" == fa.name || "chapter_id" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    /**
     * Adds chapter_parent_id and ctime to the five names of getUserAnswerExclude, giving seven
     * names in total.
     */
    fun getTestUserAnswerExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "answer" == fa.name || "is_right" == fa.name || "user_id" == fa.name || "chapter_id" == fa.name || "chapter_parent_id" == fa.name || "ctime" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Keeps the names of getUserAnswerExclude plus ctime. getUserSheetAnswerExclude keeps exactly
     * the same six names, so the two strategies produce identical output.
     */
    fun getDailyUserAnswerExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "answer" == fa.name || "is_right" == fa.name || "user_id" == fa.name || "chapter_id" == fa.name || "ctime" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    fun getUserSheetAnswerExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "answer" == fa.name || "is_right" == fa.name || "user_id" == fa.name || "chapter_id" == fa.name || "ctime" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    /**
     * Keeps question_id, answer, ctime, user_id and chapter_id but not is_right.
     * getUserDailyCenterWrongExclude keeps the same five names.
     */
    fun getUserWrongExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "answer" == fa.name || "ctime" == fa.name || "user_id" == fa.name|| "chapter_id" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    /**
     * Keeps the names of getUserWrongExclude without ctime, so only question_id, answer, user_id
     * and chapter_id survive.
     */
    fun getUserWrongNoTimeExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "answer" == fa.name || "user_id" == fa.name|| "chapter_id" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    /**
     * Keeps question_id, answer, user_id and ctime. Unlike the neighbouring wrong-answer lists, it
     * drops chapter_id.
     */
    fun getUserSheetWrongExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "answer" == fa.name || "user_id" == fa.name|| "ctime" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    /**
     * Keeps the five names of getUserWrongExclude plus chapter_parent_id.
     */
    fun getUserTestCenterWrongExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "answer" == fa.name || "ctime" == fa.name || "user_id" == fa.name || "chapter_id" == fa.name ||  "chapter_parent_id" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    fun getUserDailyCenterWrongExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "answer" == fa.name || "ctime" == fa.name || "user_id" == fa.name || "chapter_id" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    /**
     * Uses user_answer, question_type and s_num instead of answer. An object that only declares a
     * field named answer is therefore written without it.
     */
    fun getUserRandAnswerExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("chapter_parent_id" == fa.name || "question_id" == fa.name || "question_type" == fa.name || "user_answer" == fa.name|| "s_num" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Keeps eleven names. dbType must match with its mixed case, so a field declared dbtype or
     * db_type would be skipped. This list uses s_number where getUserRandAnswerExclude uses s_num.
     */
    fun getUserYearAnswerExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("chapter_id" == fa.name
                || "chapter_parent_id" == fa.name
                || "dbType" == fa.name
                || "s_number" == fa.name
                || "question_id" == fa.name
                || "question_type" == fa.name
                || "type" == fa.name
                || "user_answer" == fa.name
                || "user_id" == fa.name
                || "year" == fa.name
                || "ctime" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    /**
     * Keeps answer, question_id, is_right, user_id, sheet_id and ctime. It uses sheet_id where the
     * chapter-based lists use chapter_id.
     */
    fun getUserSheetExamAnswerExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("answer" == fa.name
                         || "question_id" == fa.name
                         || "is_right" == fa.name
                         || "user_id" == fa.name
                         || "sheet_id" == fa.name
                         || "ctime" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Keeps chapter_id, chapter_parent_id, question_id and tab_key. getUserChapterProgressExclude
     * uses the identical list.
     */
    fun getUserYearProgressExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("chapter_id" == fa.name || "chapter_parent_id" == fa.name || "question_id" == fa.name|| "tab_key" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    fun getUserChapterProgressExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("chapter_id" == fa.name || "chapter_parent_id" == fa.name || "question_id" == fa.name|| "tab_key" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    /**
     * Keeps user_id, vod_id, app_type and app_id. For an item with vod_id 5, a title and a cover,
     * only vod_id is written, plus whichever of the other three names the item declares.
     */
    fun getDeleteCollectVideoListExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("user_id" == fa.name || "vod_id" == fa.name || "app_type" == fa.name || "app_id" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    /**
     * Matches the video list, with mp3_id in place of vod_id.
     */
    fun getDeleteCollectAudioListExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("user_id" == fa.name || "mp3_id" == fa.name || "app_type" == fa.name || "app_id" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    /**
     * Listing is_right twice does not change the result, since the test is a chain of ORs. The
     * kept set equals the five names of getUserAnswerExclude.
     */
    fun getUserTCAnswerExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "answer" == fa.name || "is_right" == fa.name || "user_id" == fa.name|| "chapter_id" == fa.name|| "is_right" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    /**
     * Keeps question_id, answer, is_right, sheet_id and point_id. point_id appears in no other
     * list in this object.
     */
    fun getTCRealAnswerExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "answer" == fa.name || "is_right" == fa.name || "sheet_id" == fa.name|| "point_id" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    /**
     * Keeps only three names, and getUserEnAnswerExclude keeps the same three. For a record with
     * question_id 7, answer "B", is_right 1 and user_id 3, user_id is left out.
     */
    fun getUserVodAnswerExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "answer" == fa.name || "is_right" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    fun getUserEnAnswerExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "answer" == fa.name || "is_right" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }
    /**
     * Keeps only question_id and answer, so is_right is dropped.
     */
    fun getMKRecordExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "answer" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }

    /**
     * Keeps only question_id and is_right, so the answer itself is dropped.
     */
    fun getTJRecordExclude(): ExclusionStrategy {
        return object : ExclusionStrategy {
            override fun shouldSkipField(fa: FieldAttributes): Boolean {
                return !("question_id" == fa.name || "is_right" == fa.name)
            }
            override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                return false
            }
        }
    }


    // Callers also read these as properties.
    val userAnswerExclude: ExclusionStrategy
        /**
         * The JVM getter is renamed because its default name, getUserAnswerExclude, would clash
         * with the function of the same signature above. Kotlin callers still read
         * userAnswerExclude. Each read calls the factory, so it returns a new strategy every time
         * rather than a cached one.
         */
        @JvmName("userAnswerExcludeValue") get() = getUserAnswerExclude()
    val userEnAnswerExclude: ExclusionStrategy
        /**
         * Gets its own JVM name for the same reason, avoiding a clash with
         * getUserEnAnswerExclude().
         */
        @JvmName("userEnAnswerExcludeValue") get() = getUserEnAnswerExclude()
    val userSheetAnswerExclude: ExclusionStrategy
        /**
         * Renamed to avoid clashing with getUserSheetAnswerExclude(). Like the other properties,
         * it builds a new strategy on every read.
         */
        @JvmName("userSheetAnswerExcludeValue") get() = getUserSheetAnswerExclude()
    val userSheetExamAnswerExclude: ExclusionStrategy
        /**
         * Renamed to avoid clashing with getUserSheetExamAnswerExclude().
         */
        @JvmName("userSheetExamAnswerExcludeValue") get() = getUserSheetExamAnswerExclude()
    val userSheetWrongExclude: ExclusionStrategy
        /**
         * Renamed to avoid clashing with getUserSheetWrongExclude().
         */
        @JvmName("userSheetWrongExcludeValue") get() = getUserSheetWrongExclude()
    val userWrongExclude: ExclusionStrategy
        /**
         * Renamed to avoid clashing with getUserWrongExclude().
         */
        @JvmName("userWrongExcludeValue") get() = getUserWrongExclude()
    val userWrongNoTimeExclude: ExclusionStrategy
        /**
         * Renamed to avoid clashing with getUserWrongNoTimeExclude(). Only these seven strategies
         * have property forms; the rest are reachable only through their functions.
         */
        @JvmName("userWrongNoTimeExcludeValue") get() = getUserWrongNoTimeExclude()
}
