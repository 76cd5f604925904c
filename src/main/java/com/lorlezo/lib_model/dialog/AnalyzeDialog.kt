/*
 * Shows a centred results dialog with total, answered, right and wrong counts, an animated
 * correct-rate bar and a random encouraging line, plus buttons that move on to the next question
 * or chapter. The constructor inflates the layout, caches its views and builds the AlertDialog
 * once. init must then be called to fill the views and wire the buttons, and show displays the
 * dialog with the inflated view as its content. init hands off to changeProgress, which waits
 * until the bar has been measured and then slides a thumb image along it while stepping the
 * progress and the percentage label together. getMsg picks the line by rate bucket, and
 * OnCloseClickListener carries the button choices back to the caller.
 */
package com.lorlezo.lib_model.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.util.MyScreenUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.wind.me.xskinloader.SkinManager

import java.text.DecimalFormat

/**
 * A reusable dialog holder: one instance keeps a single inflated view and Dialog, and init can be
 * called again to refill them before each show.
 */
class AnalyzeDialog(context: Context) {
    /**
     * Root of the inflated layout; it is not attached when inflated and only becomes the window
     * content in show.
     */
    var view : View? = null
    var cv_a_d : CardView? = null
    var tv_content : TextView? = null
    var tv_content2 : TextView? = null
    var tv_num : TextView? = null
    var tv_answer_num : TextView? = null
    var tv_right : TextView? = null
    var tv_wrong : TextView? = null
    var tv_des : TextView? = null
    var rb_next_chapter : RoundButton? = null
    var rb_know : RoundButton? = null
    var xrl_a_d_progress : XUIRelativeLayout? = null
    var tv_a_d_progress : TextView? = null
    var iv_a_d_progress : ImageView? = null
    var pb_a_d_progress : ProgressBar? = null
    var civ_a_d_progress : CircleImageView? = null
    var ll_layout : LinearLayout? = null
    var ll_content_layout : LinearLayout? = null
    var dialog : Dialog? = null
    /**
     * Holds the most recent thumb animator; each changeProgress run replaces it with a new one.
     */
    var civAnim: ObjectAnimator?=null
    private var mListener : OnCloseClickListener? = null
    /**
     * Formats the percentage with exactly one decimal, so 35 becomes "35.0".
     */
    val df = DecimalFormat("0.0")
    /**
     * Lines getMsg picks from when the correct rate is between 0 and 59 inclusive.
     */
    val text0_59= arrayListOf(
            "最黑暗的时刻，星星最亮！",
            "起点低怕什么，谁还不是从这个起点开始的",
            "起点相同的人，未必能并肩走到终点；起点不同的人，却有可能殊途同归。",
            "不怕慢，只怕站；不怕起点低，只怕不努力。",
            "人生就像一场马拉松，不在乎你开始时的位置，而在乎你如何跑完全程。",
            "别让低起点限制了你的想象力，你的未来由你自己创造。",
            "万事开头难，不要被吓倒。只要愿意改变，珍惜时间，点滴进步，你也能越走越远。",
            "人在低谷的时候，要比别人更加的坚强努力。",
            "找对适合自己的方法，坚持下去，没有什么事是做不成的。",
            "有种脾气叫，不放弃。放弃谁都可以，千万不要放弃自己!",
            "没有所谓失败，除非你不再尝试。",
            "觉得自己做得到和做不到，只在一念之间，请选择相信自己！",
            "纵有疾风起，人生不言弃。",
            "纵然伤心，也不要愁眉不展，因为你不知道谁会爱上你的笑容。",
            "就连阳光到地球都需要八分钟，你也需要时间，耐心一些，持续修炼。",
            "有时人生就像心电图，不要指望它永远都是一帆风顺。",
            "生活有阳光灿烂的日子，也有风雨交加的时刻。",
            "不管怎么样，明天又是新的一天。",
            "水到绝处是风景，人到绝境是重生。",
            "道阻且长，行则将至。",
            "失败并不可怕，可怕的是失去再次尝试的勇气。",
            "山脚和半山腰总是最挤的，我们得到山顶去看看。"
            )
    /**
     * Lines getMsg picks from when the correct rate is above 59 and up to 90.
     */
    val text59_90 = arrayListOf("据说，试卷发下来一定要先吻一下，这叫‘稳过’。",
        "不挂科，我所欲也；不学习，亦我所欲也。二者不可兼得，我嘞个去也……",
        "学习就像吃饭，不吃会饿，吃多了就会变成学霸。",
        "别人都在刷抖音，我在刷题库!",
        "虽然偶尔也想偷懒，但一想到未来的自己会感谢现在的努力，就又精神抖擞了！",
        "学习不是万能的，但不学习是万万不能的！",
        "学习就像健身，刚开始很痛苦，但坚持下去你会发现，不仅大脑更发达了，连腰间的赘肉也少了。",
        "学习如挖矿，偶尔挖到宝，时常挖到土，但挖土也是通往宝藏的必经之路。",
        "学习不是填鸭，但有时候我觉得自己像只鸭子，被各种知识追着喂。",
        "学习如炼丹，偶尔炸炉，但终得仙丹！",
        "你以为自己累得像条狗，你错了，其实狗并没有你那么累。",
        "学习是永恒的财富。——贝多芬",
        "学习不是生活的全部，但没有学习的人生会是一片贫瘠。——泰戈尔",
        "学习是延续生命的最佳方式。——爱因斯坦",
        "没有学习，智慧是无法获得的，没有智慧，快乐是无法获得的。——柏拉图",
        "学习是不断挑战自己的过程。——罗曼罗兰",
        "人的知识愈广，人的本身也愈臻完善——高尔基",
        "聪明在于勤奋，天才在于积累。——华罗庚",
        "学习不仅是为了考试，更是为了更好的自己。",
        "学习是一场没有终点的旅行，它让我们不断遇见更好的自己。",
        "学习不能改变人生的起点，但可以改变人生的终点；学习不能改变人生的长度，但可以改变人生的厚度。",
        "种一棵树最好的时间是十年前，其次是现在。",
        "你考的不是试，是前途和暮年的欢喜。面前的题海，是你将来拒绝时的底气。",
        "没有醒不来的早晨，弄不懂的题目，熬不过的迷茫，只有你不敢做的梦。",
        "昨天是历史，今天是开始，明天考试谁都不好使。",
        "走的最累的，一定是上坡路，坚持下去！",
        "追风赶月莫停留，平芜尽处是春山，心有所期，全力以赴，定有所成，加油！",
        "当你快顶不住的时候，磨难也快顶不住了！",
        "总有人会赢，为什么不能是我呢？明天的希望，会让我们忘了今天的痛苦。",
        "当你想要去哪儿并且全力以赴的时候，全世界都会为你让路。",
        "星光不问赶路人，时光不负有心人。苦难一寸，强大一分。",
        "学习如春起之苗，不见其增，日有所长。",
        "盛年不重来，一日难再晨。及时当勉励，岁月不待人。",
        "勤能补拙是良训，一分辛苦一分才。",
        "拼，困难向我们低头；再拼，成功向我们招手。",
        "聪明出于勤奋，天才在于积累。",
        "把握一个今天，胜似两个明天。",
        "辛苦一年，收益一生。",
        "学习时的苦痛是暂时的，未学到的痛苦是终生的。",
        "宁吃百日苦，不留终身憾。",
        "未经一番寒彻骨，焉得梅花扑鼻香。",
        "学习不可走马观花，一知半解，要打破砂锅问到底，淘尽黄沙见真金。",
        "学习别学蜻蜓点水，一闪而过；学习要学鹭鸶捕鱼，钻进水里，才有收获。",
        "只要功夫深，就没有过不去的河、翻不过的山。",
        "如果不想做，会找一个借口；如果想做，会找一个方法。",
        "看似不起波澜的日复一日，会突然在某一天让你看到意义。",
        "这世界上没有不适合学习的人，只是有人没有找到适合自己的学习方法罢了。",
        "永远不要放弃你真正想要的东西，等待虽难，但后悔更甚。",
        "往往不是有兴趣才能做好，而是做好了才有兴趣。",
        "每一个不曾起舞的日子，都是对生命的辜负。",
        "真正能给你撑腰的，其实是你脑子里的智慧、内心的笃定，可控的情绪和勇于改变的决心，外界能给你的是有限的，你自己才是无限本身。",
        "拥有青春的你，可以成为任何你想成为的人。",
        "不要抱怨给你开的中药太苦，俗话说的好：吃得苦中苦，方为人上人。",
        "真正的自由不是随心所欲，而是自我主宰。",
        "不积跬步，无以至千里；不积小流，无以成江海。",
        "你的未来取决于你今天的努力，而非明天的幻想。",
        "不怕慢，只怕站；站一站，二里半。",
        "不怕千万人阻挡，只怕自己投降。",
        "梦想不会发光，发光的是追梦的你自己。",
        "成长的路上，没有捷径可走，只有脚踏实地。",
        "不断学习，不断进步，是通往智慧的必经之路。",
        "每一个成功者的背后，都藏着无数次的努力和坚持。",
        "日日走，能行千里；时时学，能破万卷。",
        "知识可羡，胜于财富。",
        "熟能生巧，巧能生精。",
        "学习就像种树，现在可能看不到什么成果，但总有一天你会拥有一片茂密的森林。",
        "我觉得我的大脑是个无底洞，无论我往里塞多少知识，它都能照单全收，只是偶尔需要清理一下缓存。",
        "每一份努力都是对自己的投资，终将开花结果。",
        "在题海中遨游，虽有风浪，但每一次挑战都是向智慧之岸的迈进。",
        "不是所有的努力都立竿见影，但刷过的每一道题，都在为你的未来添砖加瓦。",
        "刷题不只是为了答案，更是为了锻炼思维的肌肉，让它更加敏捷有力。",
        "刷题不是枯燥的任务，而是自我挑战的过程，每一次解决难题，都是对自己的一次肯定。",
        "在题海中遨游，探索我的未知，成就非凡的我。",
        "一题一世界，刷题就是在构建我的知识宇宙。",
        "刷题如炼金，历经千锤百炼，方显真金本色。",
        "面对难题，我不是逃避者，而是勇敢的挑战者。",
        "题库里的每一道题，都是对思维的一次磨砺和提升。",
        "你的潜力比你想象的要大得多，不要给自己设限。",
        "在未知的旅途中，最大的敌人往往是自己。释放内心的枷锁，你会发现，你的潜力足以征服任何挑战。",
        "梦想的天空没有极限，正如你的潜力一样，广阔无垠。",
        "别用过去的自己，定义未来的你。你的潜力，比你想象的大太多。",
        "你的潜力，正等待着被勇气唤醒。",
        "释放你内心的力量，让世界见证你的不凡。"
    )
    /**
     * Lines getMsg picks from for every rate above 90.
     */
    val text90_100 = arrayListOf(
        "这么拼的成绩，拼多多都没你拼，干的漂亮！",
        "没有横空出世的幸运，只有不为人知的努力，继续保持！",
        "哪有什么一夜成名，不过是百炼成钢，继续保持！",
        "活在当下，珍惜此刻。",
        "星光不负赶路人！",
        "这个分数如此耀眼，因为你付出了比常人更多的汗水和坚持，实至名归！",
        "每一份努力都不会被辜负，继续闪耀吧！",
        "这不仅是一份胜利，更是你坚持不懈、勇往直前的精神象征，向你致敬！",
        "你的才华与努力让人赞叹不已！",
        "高分非偶然，实乃实力使然。"
    )

    init {
        val builder = AlertDialog.Builder(context)
        // Inflated with a null parent because the view is attached to the dialog window only after
        // show.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_sheet_data, null)
        view?.let {
            cv_a_d = it.findViewById(R.id.cv_a_d)
            tv_content = it.findViewById(R.id.tv_content)
            tv_content2 = it.findViewById(R.id.tv_content2)
            tv_num = it.findViewById(R.id.tv_num)
            tv_answer_num = it.findViewById(R.id.tv_answer_num)
            tv_right = it.findViewById(R.id.tv_right)
            tv_wrong = it.findViewById(R.id.tv_wrong)
            tv_des = it.findViewById(R.id.tv_des)
            rb_next_chapter = it.findViewById(R.id.rb_next_chapter)
            rb_know = it.findViewById(R.id.rb_know)
            xrl_a_d_progress = it.findViewById(R.id.xrl_a_d_progress)
            tv_a_d_progress = it.findViewById(R.id.tv_a_d_progress)
            iv_a_d_progress = it.findViewById(R.id.iv_a_d_progress)
            pb_a_d_progress = it.findViewById(R.id.pb_a_d_progress)
            civ_a_d_progress = it.findViewById(R.id.civ_a_d_progress)
            ll_layout = it.findViewById(R.id.ll_layout)
            ll_content_layout = it.findViewById(R.id.ll_content_layout)
        }
        // Tapping outside closes the dialog, and the two click handlers below also close it, so
        // there are three ways out besides the buttons set up in init.
        dialog = builder.create()
        dialog?.setCanceledOnTouchOutside(true)
        // The transparent window background lets the layout draw its own card and backdrop, and
        // the fixed width comes from MyScreenUtils while the height wraps the content.
        dialog?.window?.let {
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.setLayout(
                MyScreenUtils.getDialogWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        rb_know?.clickWithTrigger {
            dialog?.dismiss()
        }
        // ll_layout is the outer layout, so a tap anywhere outside the content area closes the
        // dialog like a touch outside.
        ll_layout?.clickWithTrigger {
            dialog?.dismiss()
        }
        // Swallows clicks on the content so they don't dismiss the dialog
        ll_content_layout?.clickWithTrigger {

        }
    }

    /**
     * Must run before show. Its skin colours are reapplied on every call, and the label is reset
     * to "0.0%" so the animation can count up from zero.
     */
    fun init(content1 : String,content2 : String,totalNum : Int,answerNum : Int,rightNum : Int,wrongNum : Int,haveNextChapter : Boolean,isLastQuestion : Boolean,mListener: OnCloseClickListener){
        cv_a_d?.setCardBackgroundColor(SkinManager.get().getColor(R.color.trans))
        rb_next_chapter?.setStrokeColor(SkinManager.get().getColor(R.color.color_ff_66))
        rb_know?.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        pb_a_d_progress?.progressDrawable = SkinManager.get().getDrawable(R.drawable.progress_t_q_bg)
        iv_a_d_progress?.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_FCEDE6))
        // Percent of answered questions that were right, for example 7 of 10 gives 70.0; zero
        // answers give 0 instead of a division by zero.
        var rightRate = if(answerNum==0)0f else (rightNum *100f/ answerNum)
        tv_content?.text = content1
        // An empty content2 hides tv_content2.
        if(content2.isNotEmpty()){
            tv_content2?.text = content2
            tv_content2?.visible()
        } else {
            tv_content2?.gone()
        }
        tv_a_d_progress?.text = SpanUtils()
            .append("已做题正确率").append("0.0").setFontSize(SizeUtils.dp2px(16f))
            .setForegroundColor(SkinManager.get().getColor(R.color.color_53bc8c))
            .append("%")
            .create()
        tv_num?.text = totalNum.toString()
        tv_answer_num?.text = answerNum.toString()
        tv_right?.text = rightNum.toString()
        tv_wrong?.text = wrongNum.toString()
        // The bar is scaled by 100 so the animation has fine steps: 10 answered gives a max of
        // 1000, and 7 right fills it to 700, which is 70%.
        pb_a_d_progress?.max = answerNum*100
        // Starts at 0 and is set by the animation; if the thumb has no distance to travel, the
        // final value is set directly.
        pb_a_d_progress?.progress = 0
        // changeProgress reads the counts back from tv_answer_num and tv_right, so they must be
        // set before this call.
        changeProgress()
        tv_des?.text = getMsg(rightRate.toDouble())
        // Three button modes. If this is not the last question, the button goes to the next
        // question. On the last question with a next chapter, it enters that chapter. On the last
        // question without one, both buttons are hidden and the dialog can only be closed by
        // tapping outside.
        if(!isLastQuestion){
            rb_next_chapter?.clickWithTrigger {
                dialog?.dismiss()
                mListener.onNextQuestion()
            }
            rb_next_chapter?.setText("继续做下一题")
            rb_next_chapter?.visible()
            rb_know?.visible()
        }
        else{
            if(haveNextChapter){
                rb_next_chapter?.clickWithTrigger {
                    dialog?.dismiss()
                    mListener.onNextChapter()
                }
                rb_next_chapter?.setText("进入下一章节")
                rb_next_chapter?.visible()
                rb_know?.visible()
            }
            else{
                rb_next_chapter?.gone()
                rb_know?.gone()
            }
        }
        // The button handlers above use the parameter directly rather than this field.
        this.mListener = mListener
    }

    /**
     * setContentView comes after show because AlertDialog installs its own layout when first
     * shown, which would replace content set earlier.
     */
    fun show(){
        dialog?.show()
        dialog?.window?.setContentView(view)
    }

    /**
     * Reads the counts from the views instead of taking arguments, so onConfigurationChanged can
     * rerun it with the same values. The thumb position can only be computed once the bar and
     * thumb have measured widths.
     */
    private fun changeProgress() {
      pb_a_d_progress?.let {
          val answerNum=tv_answer_num?.text?.toString().checkNullOrEmptyReturn0().toInt()
          val rightNum=tv_right?.text?.toString().checkNullOrEmptyReturn0().toInt()
          // Waits for the next global layout so measuredWidth is valid; if the observer is no
          // longer alive, it posts to the bar's queue instead.
          if (it.viewTreeObserver.isAlive) {
              it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                  override fun onGlobalLayout() {
                      // Removed first so the animation starts once. Otherwise every later layout
                      // pass, including those from the label changing, would launch another one.
                      it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                      uiThread {
                          // A missing view counts as width 0, which clamps the thumb target to 0
                          // at most.
                          val width = pb_a_d_progress?.measuredWidth?:0
                          val thumbWidth = civ_a_d_progress?.measuredWidth?:0
                          var civMoveToX = 0
                          // Worked example with 7 of 10 right, a bar 300 wide and a thumb 40 wide:
                          // 7*300*100/1000 - 20 = 190. This centres the thumb at 70% of the bar,
                          // and the clamp keeps it within 0 to 260.
                          civ_a_d_progress?.let { iv ->
                              //Math.max(it.max,1) 计算的时候以100做分母。
                              var realX = rightNum * width * 100 / Math.max(it.max, 1) - (thumbWidth / 2)
                              //  不能移动出ProgressBar之外，也不能比零小
                              civMoveToX = Math.min(Math.max(0, realX), width - thumbWidth)
                              // The animator is built inside waitMillsUI(1000) and runs for 1000
                              // ms, always starting from translationX 0, so a repeat call restarts
                              // the thumb from the left edge.
                              waitMillsUI(1000) {
                                  civAnim = ObjectAnimator.ofFloat(iv, "translationX", 0f, civMoveToX.toFloat())
                                  civAnim?.duration = 1000L
                                  civAnim?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                                      override fun onAnimationUpdate(animation: ValueAnimator) {
                                          val realX = animation.animatedValue as Float
                                          if (civMoveToX > 0) {
                                              // Progress follows the share of the distance
                                              // travelled: halfway, at 95 of 190, gives
                                              // 7*100*95/190 = 350.
                                              it.progress = (rightNum * 100 * realX / civMoveToX).toInt()
                                          } else {
                                              it.progress = rightNum * 100
                                          }
                                          // Because max is answerNum*100, progress divided by
                                          // answerNum is already a percentage: 350/10 shows
                                          // "35.0%", ending at 700/10 = "70.0%".
                                          val rate =
                                              if (answerNum == 0) 0f else it.progress.toFloat() / answerNum
                                          tv_a_d_progress?.text = SpanUtils()
                                              .append("已做题正确率")
                                              .append("${df.format(rate)}")
                                              .setFontSize(SizeUtils.dp2px(16f))
                                              .setForegroundColor(
                                                  SkinManager.get().getColor(R.color.color_53bc8c)
                                              )
                                              .append("%")
                                              .create()
                                      }
                                  })
                                  // The thumb, bar and label share one animator, so they slow down
                                  // together near the end.
                                  civAnim?.interpolator = DecelerateInterpolator()
                                  civAnim?.start()
                              }
                          }
                      }
                  }
              })
          } else {
              // Same calculation and animation as the layout branch, run from the bar's message
              // queue when the observer can't be used.
              it.post {
                  uiThread {
                      val width = pb_a_d_progress?.measuredWidth?:0
                      val thumbWidth = civ_a_d_progress?.measuredWidth?:0
                      var civMoveToX = 0
                      civ_a_d_progress?.let { iv ->
                          //Math.max(it.max,1) 计算的时候以100做分母。
                          var realX = rightNum * width * 100 / Math.max(it.max, 1) - (thumbWidth / 2)
                          //  不能移动出ProgressBar之外，也不能比零小
                          civMoveToX = Math.min(Math.max(0, realX), width - thumbWidth)
                          waitMillsUI(1000) {
                              civAnim = ObjectAnimator.ofFloat(iv, "translationX", 0f, civMoveToX.toFloat())
                              civAnim?.duration = 1000L
                              civAnim?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                                  override fun onAnimationUpdate(animation: ValueAnimator) {
                                      val realX = animation.animatedValue as Float
                                      if (civMoveToX > 0) {
                                          it.progress = (rightNum * 100 * realX / civMoveToX).toInt()
                                      } else {
                                          it.progress = rightNum * 100
                                      }
                                      val rate =
                                          if (answerNum == 0) 0f else it.progress.toFloat() / answerNum
                                      tv_a_d_progress?.text = SpanUtils()
                                          .append("已做题正确率")
                                          .append("${df.format(rate)}")
                                          .setFontSize(SizeUtils.dp2px(16f))
                                          .setForegroundColor(
                                              SkinManager.get().getColor(R.color.color_53bc8c)
                                          )
                                          .append("%")
                                          .create()
                                  }
                              })
                              civAnim?.interpolator = DecelerateInterpolator()
                              civAnim?.start()
                          }
                      }
                  }
              }
          }
      }
    }

    /**
     * Reruns the positioning while the dialog is showing because the bar's width may differ after
     * a configuration change. The thumb restarts from 0.
     */
    fun onConfigurationChanged() {
        dialog?.let {
            if (it.isShowing) {
                changeProgress()
            }
        }
    }

    /**
     * onNextQuestion is fired by the button when more questions remain, and onNextChapter when the
     * last question has a following chapter; the dialog is dismissed before either call.
     */
    interface OnCloseClickListener {
        fun onNextChapter()
        fun onNextQuestion()
    }

    /**
     * Buckets the rate, checked in order: 59.0 falls in the first list, 59.5 and 90.0 in the
     * second, and 90.1 in the third; each call returns a random entry of that list.
     */
    private fun getMsg(scales: Double): String {
        if (scales>=0 && scales <= 59) {
            return text0_59.random()
        } else if (scales > 59 && scales <= 90) {
            return text59_90.random()
        } else {
            return text90_100.random()
        }
    }
}
