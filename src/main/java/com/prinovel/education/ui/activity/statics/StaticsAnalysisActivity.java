/*
 * Hub screen for one student's statistics. It shows the student's name, school and class, and
 * photo from the "extra_bundle" extra. Each of its six click targets opens an analysis screen.
 * Five of them receive the same student, either as the "extra_bundle" extra or through
 * IntentUtils. The grade feedback screen is started with no extras.
 */
package com.prinovel.education.ui.activity.statics;

import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinovel.basiclib.base.BasePresenter;
import com.prinovel.education.R;
import com.prinovel.education.data.eclass.StudentEntity;
import com.prinovel.education.ui.activity.base.HBaseActivity;
import com.prinovel.education.ui.activity.homework.GradeFeedActivity;
import com.prinovel.education.utils.GlideUtils;
import com.prinovel.education.utils.IntentUtils;

/**
 *统计分析
 */
public class StaticsAnalysisActivity extends HBaseActivity {

    @BindView(R.id.avatar_img)
    ImageView mAvatarImg;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.toobar)
    Toolbar mToobar;

    /**
     * Read once in initData and forwarded as is. A null value is passed on unchanged to the
     * screens that take it.
     */
    private StudentEntity mStudent;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created because this screen makes no requests of its own.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_statics_analysis;
    }

    @Override
    public void initView() {
        super.initView();
        initGreenToolbar(this, "统计分析", R.mipmap.btn_fanhui02, mToobar);
    }

    @Override
    public void initData() {
        super.initData();

        mStudent = (StudentEntity) getIntent().getSerializableExtra("extra_bundle");
        // The header is filled only when a student was passed. Otherwise the views keep their
        // layout defaults.
        if(mStudent != null) {
            mNameTv.setText(mStudent.getUserName());
            // School and class are joined with two spaces into one line.
            mContentTv.setText(mStudent.getSchoolName() + "  " + mStudent.getClassName());
            // Loads the head image URL into the avatar, with img_xuesheng given as the fallback
            // resource.
            GlideUtils.load(mContenxt, mStudent.getHeadimgurl(), mAvatarImg, R.mipmap.img_xuesheng);
        }
    }

    @OnClick({R.id.statics_basic_quality_nanlyse_view, R.id.statics_basic_ability_nanlyse_view, R.id.statics_grade_nanlyse_view,
            R.id.statics_homework_nanlyse_view, R.id.statics_special_nanlyse_view, R.id.statics_grade_feed_view})
    public void onViewClicked(View view) {
        // Each id in the @OnClick list maps to exactly one screen.
        switch (view.getId()) {
            case R.id.statics_basic_quality_nanlyse_view:{ //基础素养分析
                toBasicQualityAnalyse();
                break;
            }
            case R.id.statics_basic_ability_nanlyse_view:{ //基础能力分析
                toBasicAbilityAnalyse();
                break;
            }
            case R.id.statics_grade_nanlyse_view:{ //成绩分析
                toGradeAnalyse();
                break;
            }
            case R.id.statics_homework_nanlyse_view:{ //作业分析
                toHomeworkAnalyse();
                break;
            }
            case R.id.statics_grade_feed_view:{//成绩反馈
                toGradeFeed();
                break;
            }
            case R.id.statics_special_nanlyse_view:{ //特训班分析
                // The special-class screen is opened through IntentUtils, not with a local Intent,
                // and is still given the same student.
                IntentUtils.toSpecialAnalyse(mContenxt, mStudent);
                break;
            }
        }
    }

    /**
     * 基础素养分析
     */
    private void toBasicQualityAnalyse() {
        Intent intent = new Intent(this, BasicQualityAnalyseActivity.class);
        intent.putExtra("extra_bundle", mStudent);
        startActivity(intent);
    }

    /**
     * 基础能力分析
     */
    private void toBasicAbilityAnalyse() {
        Intent intent = new Intent(this, BasicAbilityAnalyseActivity.class);
        intent.putExtra("extra_bundle", mStudent);
        startActivity(intent);
    }

    /**
     * 作业分析
     */
    private void toHomeworkAnalyse() {
        Intent intent = new Intent(this, HomeworkAnalyseActivity.class);
        intent.putExtra("extra_bundle", mStudent);
        startActivity(intent);
    }

    /**
     * 成绩分析
     */
    private void toGradeAnalyse() {
        Intent intent = new Intent(this, GradeAnalyseActivity.class);
        intent.putExtra("extra_bundle", mStudent);
        startActivity(intent);
    }

    /**
     * 成绩反馈
     */
    private void toGradeFeed() {
        // Only this target sends no student extra.
        Intent intent = new Intent(this, GradeFeedActivity.class);
        startActivity(intent);
    }

}
