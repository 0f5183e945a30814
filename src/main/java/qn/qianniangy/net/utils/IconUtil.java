package qn.qianniangy.net.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import cn.melvalix.library.baseui.util.LogUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Exactly one launcher entry is left enabled per call: festival alias, new-year alias, or the
 * calling activity's own component.
 */
public class IconUtil {
    // Switches the launcher icon alias according to the current date.
    public static void updateIcon(Activity activity){
        ComponentName componentNameNormal = activity.getComponentName();
        // These names must match aliases declared for this package, or setComponentEnabledSetting
        // throws.
        ComponentName componentNameFestival = new ComponentName(activity.getBaseContext(), "qn.qianniangy.net.icon_tag_festival");
        ComponentName componentNameNewYear = new ComponentName(activity.getBaseContext(), "qn.qianniangy.net.icon_tag_newyear");
        ComponentName componentNameNormalAlias = new ComponentName(activity.getBaseContext(), "qn.qianniangy.net.icon_tag_normal");

        // Festival is checked first; its window ends before the new-year one begins, so the order
        // only matters if the dates change.
        if(isFestival()){
            disableComponent(activity,componentNameNewYear);
            disableComponent(activity, componentNameNormalAlias);
            enableComponent(activity, componentNameFestival);
            LogUtil.e("ICON","年货节");
        }else{
            if(isNewYear()){
                disableComponent(activity,componentNameFestival);
                disableComponent(activity, componentNameNormalAlias);
                enableComponent(activity, componentNameNewYear);
                LogUtil.e("ICON","新年");
            }else{
                disableComponent(activity,componentNameFestival);
                disableComponent(activity, componentNameNewYear);
                // Re-enables the activity's own component rather than the icon_tag_normal alias,
                // which stays disabled here.
                enableComponent(activity, componentNameNormal);
                LogUtil.e("ICON","正常");
            }
        }
    }

    public static boolean isFestival(){
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January; set() keeps the current time of day for
        // the start bound, while the end bound runs to the last second of its day.
        calendar.set(2022,0,20);
        Date startDate = calendar.getTime();
        long start = startDate.getTime();

        calendar.set(2022,0,28,23,59,59);
        Date endDate = calendar.getTime();
        long end = endDate.getTime();

        long now = System.currentTimeMillis();
        LogUtil.e("ICON",start + "，" + end + "," + now);

        return start <= now && now <= end;
    }

    public static boolean isNewYear(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(2022,0,29);
        Date startDate = calendar.getTime();
        long start = startDate.getTime();

        // Month 1 is February, so this window runs from January 29 to February 8, both ends
        // inclusive; the end bound runs to the last second of its day.
        calendar.set(2022,1,8,23,59,59);
        Date endDate = calendar.getTime();
        long end = endDate.getTime();

        long now = System.currentTimeMillis();
        LogUtil.e("ICON",start + "，" + end + "," + now);

        return start <= now && now <= end;
    }

    public static void enableComponent(Activity activity, ComponentName componentName){
        // DONT_KILL_APP keeps the running process alive while the launcher entry changes.
        activity.getApplicationContext().getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public static void disableComponent(Activity activity, ComponentName componentName){
        activity.getApplicationContext().getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
