/*
 * Hosts two swipeable pages, the download-task list and the finished-file list, and keeps a
 * two-button RadioGroup in step with them: checking a button moves the ViewPager, and settling on
 * a page checks the matching button. initViews finds the views and builds the pages first, then
 * attaches the two listeners, then fills the storage line, because the later steps use the views
 * and fragments that initView creates. The finished page calls refreshFinish after a deletion, so
 * its list and the downloaded-size text are recomputed together.
 */
package qn.qianniangy.net.downtask;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.basic.BaseActivity;
import cn.melvalix.library.baseui.util.FileTool;

import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qn.qianniangy.net.R;
import qn.qianniangy.net.umeng.UmApp;

public class DownloadManageActivity extends BaseActivity {


    private TextView tv_memory;

    private RadioGroup rg_state;
    private RadioButton rb_task, rb_file;
    private ViewPager vp_content;

    private FragmentPagerAdapter mFragmentPagerAdapter;
    private List<Fragment> fragments;

    private DownloadTaskFragment taskFragment;//下载任务页面
    private DownloadTaskFinishFragment fileFragment;//下载文件页面

    private static final int TAB_TASK = 0;
    /**
     * Page indexes must match the order in which initView adds the fragments: task page at 0, file
     * page at 1.
     */
    private static final int TAB_FILE = 1;


    /**
     * This is the same folder the finished page stores files in, so the size summed in initMemory
     * covers everything it lists.
     */
    private String path = Environment.getExternalStorageDirectory() + "/QNHL/DOWNLOAD/";

    /**
     * Called by DownloadTaskFinishFragment after it deletes a file; it does nothing until initView
     * has created fileFragment.
     */
    public void refreshFinish() {
        if (fileFragment != null) {
            fileFragment.refresh();
            initMemory();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 内存信息
     */
    public void initMemory() {
        // The size of everything under the download folder is set against the free internal
        // storage, and both byte counts are formatted before display.
        long downloadSize = FileTool.getFolderSize(new File(path));

        long sYSize = FileTool.getAvailableInternalMemorySize();
        String downloadSizeStr = FileUtil.FormetFileSize(downloadSize);
        String sYSizeStr = FileUtil.FormetFileSize(sYSize);
        // The text reads "downloaded X, Y remaining available".
        tv_memory.setText("已下载" + downloadSizeStr + ",剩余" + sYSizeStr + "可用");
    }

    @Override
    protected void handIntent(Intent intent) {

    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(true, "下载管理");
        // The views and fragments must exist before initEvent attaches listeners and before
        // initMemory writes to tv_memory.
        initView();
        initEvent();

        initMemory();
    }

    /**
     * 事件1，点击事件
     */
    private void initEvent() {
        rg_state.setOnCheckedChangeListener(myCheckedChangeListener);

        vp_content.addOnPageChangeListener(myOnPageChangeListener);
    }


    /**
     * *****************ViewPager滑动状态监听事件****************
     */
    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override   //滑动过程回调
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override   //处于滑动状态回调
        public void onPageScrollStateChanged(int i) {

        }

        @Override   //未滑动状态回调，作为主要的反馈渲染ui
        public void onPageSelected(int i) {
            // Only indexes 0 and 1 exist, so any other value leaves the buttons unchanged.
            switch (i) {
                case TAB_TASK://任务
                    rg_state.check(R.id.rb_task);
                    break;
                case TAB_FILE://文件
                    rg_state.check(R.id.rb_file);
                    break;
            }

        }
    };

    /**
     * *****************RadioGroup选中状态监听事件****************
     */
    private RadioGroup.OnCheckedChangeListener myCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            rg_state.check(i);
            if (i == R.id.rb_task) {
                // Page positions follow the order of the fragments list, with the task page first.
                vp_content.setCurrentItem(TAB_TASK);
            } else if (i == R.id.rb_file) {
                vp_content.setCurrentItem(TAB_FILE);
            }
        }
    };

    private void initView() {
        tv_memory = (TextView) findViewById(R.id.tv_memory);

        rg_state = (RadioGroup) findViewById(R.id.rg_state);
        rb_task = (RadioButton) findViewById(R.id.rb_task);
        rb_file = (RadioButton) findViewById(R.id.rb_file);
        vp_content = (ViewPager) findViewById(R.id.vp_content);

        // The limit is above the two pages, so both fragments stay attached while the user swipes
        // and neither is rebuilt.
        vp_content.setOffscreenPageLimit(5);

        fragments = new ArrayList<Fragment>();

        taskFragment = new DownloadTaskFragment();
        fileFragment = new DownloadTaskFinishFragment();

        fragments.add(taskFragment);
        fragments.add(fileFragment);

        // The adapter reads the shared fragments list, so the list must be filled before the
        // adapter is set on the pager.
        mFragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager());

        vp_content.setAdapter(mFragmentPagerAdapter);

        // initEvent has not yet attached the checked listener at this point, so this only marks
        // the button; the pager already starts at page 0.
        rg_state.check(R.id.rb_task);
    }

    /**
     * 设置一个Adapter来和ViewPager进行关联
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the instances built in initView instead of creating new ones, so
            // taskFragment and fileFragment stay the live pages.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_download_manage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmApp.onResume and UmApp.onPause are called as a pair, one in each matching lifecycle
        // method.
        UmApp.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmApp.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
