/*
 * Resolves data-binding objects for this app's layouts in two steps. A static SparseIntArray
 * translates an Android layout resource id into a small local code. A switch on that code then
 * checks the root view's tag before it constructs the matching binding class. The single-view
 * getDataBinder does the real work, while the view-array overload and getLayoutId reuse the same
 * table to decide whether a layout belongs here. All lookup state is static and filled once when
 * the class loads, so every instance shares the table.
 */
package com.misavio;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.misavio.databinding.AdapterCommentDesignBindingImpl;
import com.misavio.databinding.AdapterCompleteBindingImpl;
import com.misavio.databinding.AdapterMyRechargeBindingImpl;
import com.misavio.databinding.AdapterRewardBindingImpl;
import com.misavio.databinding.AdapterRewardHistoryBindingImpl;
import com.misavio.databinding.AdapterTaskBindingImpl;
import com.misavio.databinding.AddTicketBinding;
import com.misavio.databinding.CartBadgeBindingImpl;
import com.misavio.databinding.ChangePasswordBindingImpl;
import com.misavio.databinding.DialogConfirmBindingImpl;
import com.misavio.databinding.FragmentCompleteBindingImpl;
import com.misavio.databinding.FragmentCompletedTasksBindingImpl;
import com.misavio.databinding.FragmentFaqBindingImpl;
import com.misavio.databinding.FragmentForgotPasswordBindingImpl;
import com.misavio.databinding.FragmentHomeNewBindingImpl;
import com.misavio.databinding.FragmentNewProfileBindingImpl;
import com.misavio.databinding.FragmentRejectedTasksBindingImpl;
import com.misavio.databinding.FragmentRewardDetailsBindingImpl;
import com.misavio.databinding.FragmentRewardMainBindingImpl;
import com.misavio.databinding.FragmentTasksBindingImpl;
import com.misavio.databinding.FragmentVerifyEmailBindingImpl;
import com.misavio.databinding.InviteBinding;
import com.misavio.databinding.LogoBinding;
import com.misavio.databinding.LoginBinding;
import com.misavio.databinding.LoginToolbarBinding;
import com.misavio.databinding.MainDrawerBinding;
import com.misavio.databinding.MessageBinding;
import com.misavio.databinding.NotificationItemBindingImpl;
import com.misavio.databinding.NotificationsBindingImpl;
import com.misavio.databinding.OkButtonBinding;
import com.misavio.databinding.PlayUpdateDialogBinding;
import com.misavio.databinding.PointsRewardBinding;
import com.misavio.databinding.ProfileBindingImpl;
import com.misavio.databinding.RechargeBinding;
import com.misavio.databinding.ResultDialogBinding;
import com.misavio.databinding.RewardsBindingImpl;
import com.misavio.databinding.SettingsAboutBindingImpl;
import com.misavio.databinding.SettingsBinding;
import com.misavio.databinding.ShareInviteBindingImpl;
import com.misavio.databinding.SignUpBinding;
import com.misavio.databinding.SpinnerButtonBinding;
import com.misavio.databinding.TaskDetailBinding;
import com.misavio.databinding.TaskDetailsBinding;
import com.misavio.databinding.TaskListBinding;
import com.misavio.databinding.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an inflated layout into its binding object. Each R.layout id is first mapped to a local
 * code from 1 to 45. The view's tag must then equal the one string expected for that layout.
 * Adding a layout takes three matching edits: a new constant, a put in the static block, and a
 * case in getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, and both
     * getDataBinder methods treat 0 as a layout this class does not handle. Each code must be
     * unique and positive. Otherwise two layouts would share a case, or one would be skipped.
     */
    private static final int LAYOUT_ACTIVITYLOGIN = 1;
    /**
     * Both the table and the switch refer to these values by name, so the numbers only have to
     * agree with themselves. Their alphabetical order by layout name is not relied on anywhere.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 2;
    private static final int LAYOUT_ACTIVITYSPLASH = 3;
    private static final int LAYOUT_ADAPTERCOMMENTDESIGN = 4;
    private static final int LAYOUT_ADAPTERCOMPLETE = 5;
    private static final int LAYOUT_ADAPTERMYRECHARGE = 6;
    private static final int LAYOUT_ADAPTERNOTIFICATIONLIST = 7;
    private static final int LAYOUT_ADAPTERREWARD = 8;
    private static final int LAYOUT_ADAPTERREWARDHISTORY = 9;
    private static final int LAYOUT_ADAPTERTASK = 10;
    private static final int LAYOUT_CUSTOMDIALOG = 11;
    private static final int LAYOUT_CUSTOMNOTIFICATIONCOUNT = 12;
    private static final int LAYOUT_DIALOGPLAYUPDATE = 13;
    private static final int LAYOUT_DIALOGPOINTS = 14;
    private static final int LAYOUT_DIALOGSHOWMSG = 15;
    private static final int LAYOUT_DIALOGSUCCESS = 16;
    private static final int LAYOUT_DIALOGTOAST = 17;
    private static final int LAYOUT_FRAGMENTABOUTUS = 18;
    private static final int LAYOUT_FRAGMENTAFFILIATE = 19;
    private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 20;
    private static final int LAYOUT_FRAGMENTCOMPLETE = 21;
    private static final int LAYOUT_FRAGMENTCOMPLETEDTASKS = 22;
    private static final int LAYOUT_FRAGMENTFAQ = 23;
    private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 24;
    private static final int LAYOUT_FRAGMENTHOMENEW = 25;
    private static final int LAYOUT_FRAGMENTINVITE = 26;
    private static final int LAYOUT_FRAGMENTKINGTASKERNEW = 27;
    private static final int LAYOUT_FRAGMENTLOGIN = 28;
    private static final int LAYOUT_FRAGMENTMOBILERECHARGE = 29;
    private static final int LAYOUT_FRAGMENTMYRECHARGE = 30;
    private static final int LAYOUT_FRAGMENTNEWPROFILE = 31;
    private static final int LAYOUT_FRAGMENTNEWTASKS = 32;
    private static final int LAYOUT_FRAGMENTNOTIFICATIONLIST = 33;
    private static final int LAYOUT_FRAGMENTPROFILE = 34;
    private static final int LAYOUT_FRAGMENTREJECTEDTASKS = 35;
    private static final int LAYOUT_FRAGMENTREWARD = 36;
    private static final int LAYOUT_FRAGMENTREWARDDETAILS = 37;
    private static final int LAYOUT_FRAGMENTREWARDMAIN = 38;
    private static final int LAYOUT_FRAGMENTSETTINGS = 39;
    private static final int LAYOUT_FRAGMENTSIGNUP = 40;
    private static final int LAYOUT_FRAGMENTSUPPORT = 41;
    private static final int LAYOUT_FRAGMENTTASK = 42;
    private static final int LAYOUT_FRAGMENTTASKVIEW = 43;
    private static final int LAYOUT_FRAGMENTVERIFYEMAIL = 44;
    /**
     * 45 is the highest code and also the count of layouts, the same figure given as the table's
     * capacity below.
     */
    private static final int LAYOUT_FRAGMENTWEBVIEW = 45;
    /**
     * The initial capacity of 45 matches the number of puts in the static block, so the array need
     * not grow while it is filled. Adding a layout beyond that only costs a resize.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

    static {
        // A layout left out here gets code 0, so getDataBinder returns null for it instead of throwing.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        // Resource ids are the keys. A put on a key already present replaces its code, so listing
        // one layout twice keeps only the later code.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_comment_design, LAYOUT_ADAPTERCOMMENTDESIGN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_complete, LAYOUT_ADAPTERCOMPLETE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_my_recharge, LAYOUT_ADAPTERMYRECHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_notification_list, LAYOUT_ADAPTERNOTIFICATIONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_reward, LAYOUT_ADAPTERREWARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_reward_history, LAYOUT_ADAPTERREWARDHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_task, LAYOUT_ADAPTERTASK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_dialog, LAYOUT_CUSTOMDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_notification_count, LAYOUT_CUSTOMNOTIFICATIONCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_play_update, LAYOUT_DIALOGPLAYUPDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_points, LAYOUT_DIALOGPOINTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_show_msg, LAYOUT_DIALOGSHOWMSG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_success, LAYOUT_DIALOGSUCCESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_toast, LAYOUT_DIALOGTOAST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_us, LAYOUT_FRAGMENTABOUTUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_affiliate, LAYOUT_FRAGMENTAFFILIATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complete, LAYOUT_FRAGMENTCOMPLETE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_completed_tasks, LAYOUT_FRAGMENTCOMPLETEDTASKS);
        // Worked trace: R.layout.fragment_faq maps to 23. getDataBinder switches on that 23, and
        // getLayoutId only checks that it is above 0.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_faq, LAYOUT_FRAGMENTFAQ);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_new, LAYOUT_FRAGMENTHOMENEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_invite, LAYOUT_FRAGMENTINVITE);
        // Code 27 is what routes fragment_king_tasker_new to its case in the switch.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_king_tasker_new, LAYOUT_FRAGMENTKINGTASKERNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mobile_recharge, LAYOUT_FRAGMENTMOBILERECHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_recharge, LAYOUT_FRAGMENTMYRECHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_profile, LAYOUT_FRAGMENTNEWPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_tasks, LAYOUT_FRAGMENTNEWTASKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_list, LAYOUT_FRAGMENTNOTIFICATIONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rejected_tasks, LAYOUT_FRAGMENTREJECTEDTASKS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reward, LAYOUT_FRAGMENTREWARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reward_details, LAYOUT_FRAGMENTREWARDDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reward_main, LAYOUT_FRAGMENTREWARDMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up, LAYOUT_FRAGMENTSIGNUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_support, LAYOUT_FRAGMENTSUPPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task, LAYOUT_FRAGMENTTASK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_view, LAYOUT_FRAGMENTTASKVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_email, LAYOUT_FRAGMENTVERIFYEMAIL);
        // The class loader runs this block once, before any method can read the table, so lookups
        // never see a partly filled array.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added. Each call builds a new list and a new mapper
        // instance.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The checks come in a fixed order. An unmapped layout returns null, a mapped layout whose
     * view has no tag throws RuntimeException, a wrong tag throws IllegalArgumentException, and
     * only then is the binding built over the given view. Example: a fragment_faq view tagged
     * "layout/fragment_faq_0" yields FragmentFaqBindingImpl, while the same view tagged
     * "layout/fragment_faq_1" throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For R.layout.fragment_faq this gives 23. For a layout id belonging to another module it
        // gives 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A negative code would also fail this test, but every constant is positive, so only an
        // absent key fails it.
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be handled, so untagged views of
            // other layouts fall through to null rather than throwing.
            final Object tag = view.getTag();
            if(tag == null) {
                // This is a RuntimeException, not an IllegalArgumentException, so a caller that
                // catches only the wrong-tag exception will not catch a missing tag.
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag of the form "layout/<name>_0", compared with
            // equals, so case and suffix must match. Any other tag throws IllegalArgumentException
            // naming the layout and the tag received. Not every binding class name follows its
            // layout name, so the pairing is fixed only by this switch.
            switch(localizedLayoutId) {
                // activity_login yields LoginToolbarBinding, while LoginBinding belongs to fragment_login.
                case  LAYOUT_ACTIVITYLOGIN: {
                    // equals is called on the literal, so a tag that is not a String, such as an
                    // Integer, just fails the match and reaches the throw.
                    if("layout/activity_login_0".equals(tag)) {
                        return new LoginToolbarBinding(bindingComponent, view);
                    }
                    // The message builds the tag into the text through string concatenation, so
                    // any tag object is shown by its toString.
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                // Activity layouts are bound by classes named for their content: activity_main
                // yields MainDrawerBinding and activity_splash yields LogoBinding.
                case  LAYOUT_ACTIVITYMAIN: {
                    if("layout/activity_main_0".equals(tag)) {
                        return new MainDrawerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    if("layout/activity_splash_0".equals(tag)) {
                        return new LogoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_ADAPTERCOMMENTDESIGN: {
                    if("layout/adapter_comment_design_0".equals(tag)) {
                        return new AdapterCommentDesignBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_comment_design is invalid. Received: " + tag);
                }
                case  LAYOUT_ADAPTERCOMPLETE: {
                    if("layout/adapter_complete_0".equals(tag)) {
                        return new AdapterCompleteBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_complete is invalid. Received: " + tag);
                }
                case  LAYOUT_ADAPTERMYRECHARGE: {
                    if("layout/adapter_my_recharge_0".equals(tag)) {
                        return new AdapterMyRechargeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_my_recharge is invalid. Received: " + tag);
                }
                // The two notification layouts split their names. adapter_notification_list yields
                // NotificationItemBindingImpl, and fragment_notification_list further down yields
                // NotificationsBindingImpl.
                case  LAYOUT_ADAPTERNOTIFICATIONLIST: {
                    if("layout/adapter_notification_list_0".equals(tag)) {
                        return new NotificationItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_notification_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ADAPTERREWARD: {
                    if("layout/adapter_reward_0".equals(tag)) {
                        return new AdapterRewardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_reward is invalid. Received: " + tag);
                }
                case  LAYOUT_ADAPTERREWARDHISTORY: {
                    if("layout/adapter_reward_history_0".equals(tag)) {
                        return new AdapterRewardHistoryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_reward_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ADAPTERTASK: {
                    if("layout/adapter_task_0".equals(tag)) {
                        return new AdapterTaskBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adapter_task is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMDIALOG: {
                    if("layout/custom_dialog_0".equals(tag)) {
                        return new DialogConfirmBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_dialog is invalid. Received: " + tag);
                }
                // custom_notification_count is bound by CartBadgeBindingImpl, so a search by
                // layout name will not find this class.
                case  LAYOUT_CUSTOMNOTIFICATIONCOUNT: {
                    if("layout/custom_notification_count_0".equals(tag)) {
                        return new CartBadgeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_notification_count is invalid. Received: " + tag);
                }
                // Among the dialog layouts only dialog_play_update has a binding named close to
                // its layout. dialog_points, dialog_show_msg, dialog_success and dialog_toast
                // yield SpinnerButtonBinding, MessageBinding, OkButtonBinding and
                // ResultDialogBinding.
                case  LAYOUT_DIALOGPLAYUPDATE: {
                    if("layout/dialog_play_update_0".equals(tag)) {
                        return new PlayUpdateDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_play_update is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGPOINTS: {
                    if("layout/dialog_points_0".equals(tag)) {
                        return new SpinnerButtonBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_points is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSHOWMSG: {
                    if("layout/dialog_show_msg_0".equals(tag)) {
                        return new MessageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_show_msg is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSUCCESS: {
                    if("layout/dialog_success_0".equals(tag)) {
                        return new OkButtonBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_success is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGTOAST: {
                    if("layout/dialog_toast_0".equals(tag)) {
                        return new ResultDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_toast is invalid. Received: " + tag);
                }
                // fragment_about_us yields SettingsAboutBindingImpl, while fragment_settings
                // yields SettingsBinding, so the two Settings classes belong to different layouts.
                case  LAYOUT_FRAGMENTABOUTUS: {
                    if("layout/fragment_about_us_0".equals(tag)) {
                        return new SettingsAboutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
                }
                // fragment_affiliate yields ShareInviteBindingImpl, and fragment_invite yields
                // InviteBinding. Both invite-named classes are tied to different layouts.
                case  LAYOUT_FRAGMENTAFFILIATE: {
                    if("layout/fragment_affiliate_0".equals(tag)) {
                        return new ShareInviteBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_affiliate is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
                    if("layout/fragment_change_password_0".equals(tag)) {
                        return new ChangePasswordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOMPLETE: {
                    if("layout/fragment_complete_0".equals(tag)) {
                        return new FragmentCompleteBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_complete is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOMPLETEDTASKS: {
                    if("layout/fragment_completed_tasks_0".equals(tag)) {
                        return new FragmentCompletedTasksBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_completed_tasks is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFAQ: {
                    if("layout/fragment_faq_0".equals(tag)) {
                        return new FragmentFaqBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_faq is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
                    if("layout/fragment_forgot_password_0".equals(tag)) {
                        return new FragmentForgotPasswordBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOMENEW: {
                    if("layout/fragment_home_new_0".equals(tag)) {
                        return new FragmentHomeNewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_new is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTINVITE: {
                    if("layout/fragment_invite_0".equals(tag)) {
                        return new InviteBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_invite is invalid. Received: " + tag);
                }
                // Two near-identical names serve two layouts. fragment_king_tasker_new yields
                // TaskDetailBinding, and fragment_task_view yields TaskDetailsBinding.
                case  LAYOUT_FRAGMENTKINGTASKERNEW: {
                    if("layout/fragment_king_tasker_new_0".equals(tag)) {
                        return new TaskDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_king_tasker_new is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGIN: {
                    if("layout/fragment_login_0".equals(tag)) {
                        return new LoginBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
                }
                // The recharge names are split. fragment_mobile_recharge yields RechargeBinding,
                // fragment_my_recharge yields PointsRewardBinding, and adapter_my_recharge yields
                // AdapterMyRechargeBindingImpl, so renaming a recharge class means checking all
                // three cases.
                case  LAYOUT_FRAGMENTMOBILERECHARGE: {
                    if("layout/fragment_mobile_recharge_0".equals(tag)) {
                        return new RechargeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mobile_recharge is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMYRECHARGE: {
                    if("layout/fragment_my_recharge_0".equals(tag)) {
                        return new PointsRewardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_recharge is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNEWPROFILE: {
                    if("layout/fragment_new_profile_0".equals(tag)) {
                        return new FragmentNewProfileBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_new_profile is invalid. Received: " + tag);
                }
                // fragment_new_tasks yields FragmentTasksBindingImpl, while fragment_task further
                // down yields TaskListBinding.
                case  LAYOUT_FRAGMENTNEWTASKS: {
                    if("layout/fragment_new_tasks_0".equals(tag)) {
                        return new FragmentTasksBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_new_tasks is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNOTIFICATIONLIST: {
                    if("layout/fragment_notification_list_0".equals(tag)) {
                        return new NotificationsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notification_list is invalid. Received: " + tag);
                }
                // fragment_profile yields ProfileBindingImpl, a different class from the
                // FragmentNewProfileBindingImpl used for fragment_new_profile.
                case  LAYOUT_FRAGMENTPROFILE: {
                    if("layout/fragment_profile_0".equals(tag)) {
                        return new ProfileBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREJECTEDTASKS: {
                    if("layout/fragment_rejected_tasks_0".equals(tag)) {
                        return new FragmentRejectedTasksBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_rejected_tasks is invalid. Received: " + tag);
                }
                // fragment_reward yields the plural RewardsBindingImpl, while
                // fragment_reward_details and fragment_reward_main keep their layout names.
                case  LAYOUT_FRAGMENTREWARD: {
                    if("layout/fragment_reward_0".equals(tag)) {
                        return new RewardsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_reward is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREWARDDETAILS: {
                    if("layout/fragment_reward_details_0".equals(tag)) {
                        return new FragmentRewardDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_reward_details is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREWARDMAIN: {
                    if("layout/fragment_reward_main_0".equals(tag)) {
                        return new FragmentRewardMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_reward_main is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETTINGS: {
                    if("layout/fragment_settings_0".equals(tag)) {
                        return new SettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSIGNUP: {
                    if("layout/fragment_sign_up_0".equals(tag)) {
                        return new SignUpBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sign_up is invalid. Received: " + tag);
                }
                // fragment_support is bound by AddTicketBinding, another pairing that only this
                // case records.
                case  LAYOUT_FRAGMENTSUPPORT: {
                    if("layout/fragment_support_0".equals(tag)) {
                        return new AddTicketBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTASK: {
                    if("layout/fragment_task_0".equals(tag)) {
                        return new TaskListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_task is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTASKVIEW: {
                    if("layout/fragment_task_view_0".equals(tag)) {
                        return new TaskDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_task_view is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTVERIFYEMAIL: {
                    if("layout/fragment_verify_email_0".equals(tag)) {
                        return new FragmentVerifyEmailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_verify_email is invalid. Received: " + tag);
                }
                // This is the last case. A code added to the table without a case here falls out
                // of the switch and reaches the null return, with no exception.
                case  LAYOUT_FRAGMENTWEBVIEW: {
                    if("layout/fragment_web_view_0".equals(tag)) {
                        return new WebViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for an unmapped layout or for a mapped code with no case, because every
        // case either returns or throws.
        return null;
    }

    /**
     * Takes the root views of a layout as an array. Only the first view's tag is checked, and only
     * for layouts in the table.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before the lookup, so views[0] below cannot go out of
        // bounds.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is inspected. The tags of the later views play no part.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Layout id for a root tag of the form "layout/<name>_0", or 0 when no layout handled here
     * carries that tag.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one missing either the prefix or the "_0" suffix, returns 0 before any
        // reflection. A tag such as "layout/fragment_faq_1" stops here.
        if(tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Strips the 7-character prefix and the 2-character suffix. "layout/fragment_faq_0" has 21
        // characters, so this is substring(7, 19), giving "fragment_faq". "layout/_0" gives an
        // empty name.
        String name = tag.substring("layout/".length(), tag.length() - 2);
        try {
            // Looks the name up as a public field of the R.layout class and reads its static int.
            // A name with no such field, including the empty name, goes to the catch.
            int layoutId = R.layout.class.getField(name).getInt(null);
            // Having an R.layout field is not enough, because the id must also be in the table. A
            // layout of this module with no entry here still yields 0.
            return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Both reflection failures give 0, the same answer as an unrecognised tag, so callers
            // cannot tell the two cases apart.
            return 0;
        }
    }

    /**
     * The layouts declare no variables, so no BR id has a name here.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Null for every localId, whatever its value.
        return null;
    }
}
