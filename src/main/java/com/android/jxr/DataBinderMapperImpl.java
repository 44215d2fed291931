/*
 * Turns an inflated data-binding layout into its binding object. It does this by mapping each
 * Android layout resource id to an internal number from 1 to 142 and dispatching on that number.
 * getDataBinder translates the resource id through layoutResToInternalId and requires the root
 * view to carry a tag. It then picks one of three helper methods by splitting the internal ids
 * into blocks of 50, and the helper compares the tag against a fixed "layout/<name>_0" string
 * before constructing the matching binding class. getLayoutId goes the other way, from such a tag
 * string back to a resource id, and convertBrIdToString turns a binding-variable id into its name.
 * All tables are static and filled once, so constants, table entries, switch cases and tag strings
 * must stay in step whenever a layout is added or renamed.
 */
package com.android.jxr;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.jxr.databinding.ActAddBookBindingImpl;
import com.android.jxr.databinding.ActChatBindingImpl;
import com.android.jxr.databinding.ActCommentBindingImpl;
import com.android.jxr.databinding.ActCommentDesBindingImpl;
import com.android.jxr.databinding.ActDiaryBookBindingImpl;
import com.android.jxr.databinding.ActDiaryCoverBindingImpl;
import com.android.jxr.databinding.ActScanBindingImpl;
import com.android.jxr.databinding.ActWriteDiaryBindingImpl;
import com.android.jxr.databinding.ActivityChatBindingImpl;
import com.android.jxr.databinding.ActivityCommonWordsBindingImpl;
import com.android.jxr.databinding.ActivityComwordManageBindingImpl;
import com.android.jxr.databinding.ActivityMainBindingImpl;
import com.android.jxr.databinding.ActivityMainWebBindingImpl;
import com.android.jxr.databinding.BinderAccountBindingImpl;
import com.android.jxr.databinding.BinderAccountDoctorBindingImpl;
import com.android.jxr.databinding.BinderAccountMsgBindingImpl;
import com.android.jxr.databinding.BinderAlbumBindingImpl;
import com.android.jxr.databinding.BinderChatMineBindingImpl;
import com.android.jxr.databinding.BinderChatOtherBindingImpl;
import com.android.jxr.databinding.BinderChatTimeBindingImpl;
import com.android.jxr.databinding.BinderCommentBindingImpl;
import com.android.jxr.databinding.BinderCommentDesBindingImpl;
import com.android.jxr.databinding.BinderCommentHeadBindingImpl;
import com.android.jxr.databinding.BinderContactBindingImpl;
import com.android.jxr.databinding.BinderCourseBindingImpl;
import com.android.jxr.databinding.BinderDoctorFriendBindingImpl;
import com.android.jxr.databinding.BinderHeadComprehensiveBindingImpl;
import com.android.jxr.databinding.BinderIndicatorBindingImpl;
import com.android.jxr.databinding.BinderInformContentBindingImpl;
import com.android.jxr.databinding.BinderInformTitleBindingImpl;
import com.android.jxr.databinding.BinderInputMoreBindingImpl;
import com.android.jxr.databinding.BinderInspectBindingImpl;
import com.android.jxr.databinding.BinderItemAddBindingImpl;
import com.android.jxr.databinding.BinderItemGroupSendBindingImpl;
import com.android.jxr.databinding.BinderItemImageBindingImpl;
import com.android.jxr.databinding.BinderItemPharmacyBindingImpl;
import com.android.jxr.databinding.BinderItemRemindCoverBindingImpl;
import com.android.jxr.databinding.BinderItemSearchConsBindingImpl;
import com.android.jxr.databinding.BinderKitHomeBindingImpl;
import com.android.jxr.databinding.BinderMedicalBindingImpl;
import com.android.jxr.databinding.BinderPharmacyManagerBindingImpl;
import com.android.jxr.databinding.BinderRelevanceAccountBindingImpl;
import com.android.jxr.databinding.BinderSearchChatBindingImpl;
import com.android.jxr.databinding.BinderSearchComprehensiveBindingImpl;
import com.android.jxr.databinding.BinderSearchDrugBindingImpl;
import com.android.jxr.databinding.BinderTagBindingImpl;
import com.android.jxr.databinding.BinderTagNewBindingImpl;
import com.android.jxr.databinding.BinderTagTitleBindingImpl;
import com.android.jxr.databinding.BinderTagUserBindingImpl;
import com.android.jxr.databinding.BinderTestBindingImpl;
import com.android.jxr.databinding.BinderTimeLineBindingImpl;
import com.android.jxr.databinding.BinderUserStatusMessageBindingImpl;
import com.android.jxr.databinding.BinderViewFoldBindingImpl;
import com.android.jxr.databinding.CustomNotifyBindingImpl;
import com.android.jxr.databinding.CustomWindowFaceBindingImpl;
import com.android.jxr.databinding.DiseaseChooseHintBindingImpl;
import com.android.jxr.databinding.FragmentAccountBindingImpl;
import com.android.jxr.databinding.FragmentCamera3BindingImpl;
import com.android.jxr.databinding.FragmentCharHistoryBindingImpl;
import com.android.jxr.databinding.FragmentChatBindingImpl;
import com.android.jxr.databinding.FragmentChatSettingBindingImpl;
import com.android.jxr.databinding.FragmentContactsBindingImpl;
import com.android.jxr.databinding.FragmentCourseBindingImpl;
import com.android.jxr.databinding.FragmentCustomTagBindingImpl;
import com.android.jxr.databinding.FragmentDoctorFriendBindingImpl;
import com.android.jxr.databinding.FragmentDynamicImageLoopBindingImpl;
import com.android.jxr.databinding.FragmentIndicatorBindingImpl;
import com.android.jxr.databinding.FragmentJourneyABindingImpl;
import com.android.jxr.databinding.FragmentJourneyBBindingImpl;
import com.android.jxr.databinding.FragmentJourneyC1BindingImpl;
import com.android.jxr.databinding.FragmentJourneyC2BindingImpl;
import com.android.jxr.databinding.FragmentJourneyDBindingImpl;
import com.android.jxr.databinding.FragmentJourneyEBindingImpl;
import com.android.jxr.databinding.FragmentJourneyFBindingImpl;
import com.android.jxr.databinding.FragmentJourneyGBindingImpl;
import com.android.jxr.databinding.FragmentJourneyIBindingImpl;
import com.android.jxr.databinding.FragmentJourneyJBindingImpl;
import com.android.jxr.databinding.FragmentJourneyJoinBindingImpl;
import com.android.jxr.databinding.FragmentJourneyKBindingImpl;
import com.android.jxr.databinding.FragmentJourneyLBindingImpl;
import com.android.jxr.databinding.FragmentJourneyMBindingImpl;
import com.android.jxr.databinding.FragmentKitBindingImpl;
import com.android.jxr.databinding.FragmentKitUserBindingImpl;
import com.android.jxr.databinding.FragmentLoginBindingImpl;
import com.android.jxr.databinding.FragmentMassBindingImpl;
import com.android.jxr.databinding.FragmentMassUserBindingImpl;
import com.android.jxr.databinding.FragmentMedicalBindingImpl;
import com.android.jxr.databinding.FragmentMedicalDetailsBindingImpl;
import com.android.jxr.databinding.FragmentMessageBindingImpl;
import com.android.jxr.databinding.FragmentModelManagerBindingImpl;
import com.android.jxr.databinding.FragmentMyInspectBindingImpl;
import com.android.jxr.databinding.FragmentPharmacyBindingImpl;
import com.android.jxr.databinding.FragmentPharmacyDetailsBindingImpl;
import com.android.jxr.databinding.FragmentPharmacyHistoryBindingImpl;
import com.android.jxr.databinding.FragmentPharmacyPreviewBindingImpl;
import com.android.jxr.databinding.FragmentPharmacyRemindBindingImpl;
import com.android.jxr.databinding.FragmentPrivacyBindingImpl;
import com.android.jxr.databinding.FragmentQrBindingImpl;
import com.android.jxr.databinding.FragmentRelevanceAccountBindingImpl;
import com.android.jxr.databinding.FragmentSearchBindingImpl;
import com.android.jxr.databinding.FragmentSplashBindingImpl;
import com.android.jxr.databinding.FragmentTagBindingImpl;
import com.android.jxr.databinding.FragmentTagSelectBindingImpl;
import com.android.jxr.databinding.FragmentTestBindingImpl;
import com.android.jxr.databinding.FragmentTxVodBindingImpl;
import com.android.jxr.databinding.FragmentUnsubscribeBindingImpl;
import com.android.jxr.databinding.FragmentVideoTxBindingImpl;
import com.android.jxr.databinding.ItemEmptyBindingImpl;
import com.android.jxr.databinding.ItemUpdateBindingImpl;
import com.android.jxr.databinding.MapFragmentBindingImpl;
import com.android.jxr.databinding.PatientDataBindingImpl;
import com.android.jxr.databinding.ViewCommonTitleBindingImpl;
import com.android.jxr.databinding.ViewItemFoldBindingImpl;
import com.android.jxr.databinding.ViewNotificationLayoutBindingImpl;
import com.android.jxr.databinding.ViewNotifyBindingImpl;
import com.android.jxr.databinding.ViewTxControlBindingImpl;
import com.android.jxr.databinding.WindowAccountBindingImpl;
import com.android.jxr.databinding.WindowAlbumBindingImpl;
import com.android.jxr.databinding.WindowChatBindingImpl;
import com.android.jxr.databinding.WindowCommentInputBindingImpl;
import com.android.jxr.databinding.WindowCommentInputEmojiBindingImpl;
import com.android.jxr.databinding.WindowDatePickerBindingImpl;
import com.android.jxr.databinding.WindowFaceBindingImpl;
import com.android.jxr.databinding.WindowFriendApplyBindingImpl;
import com.android.jxr.databinding.WindowInformBindingImpl;
import com.android.jxr.databinding.WindowInformInputBindingImpl;
import com.android.jxr.databinding.WindowJourneyBindingImpl;
import com.android.jxr.databinding.WindowMessageMenuBindingImpl;
import com.android.jxr.databinding.WindowMoreBindingImpl;
import com.android.jxr.databinding.WindowPatientDataHintBindingImpl;
import com.android.jxr.databinding.WindowPermissionsBindingImpl;
import com.android.jxr.databinding.WindowPharmacyRemarkBindingImpl;
import com.android.jxr.databinding.WindowPrivacyBindingImpl;
import com.android.jxr.databinding.WindowRelevanceBindingImpl;
import com.android.jxr.databinding.WindowRemindBindingImpl;
import com.android.jxr.databinding.WindowShareBindingImpl;
import com.android.jxr.databinding.WindowSpashUserBindingImpl;
import com.android.jxr.databinding.WindowTagAddBindingImpl;
import com.android.jxr.databinding.WindowTagBindingImpl;
import com.android.jxr.databinding.WindowTagDoubleClickHintBindingImpl;
import com.android.jxr.databinding.WindowTagHintBindingImpl;
import com.android.jxr.databinding.WindowUpdateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no per-instance state. Every instance reads the same static tables, so any two instances
 * answer every call identically. collectDependencies points at mappers for layouts and ids this
 * class does not register.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 rather than 0 because SparseIntArray.get returns 0 for a missing key,
   * and getDataBinder treats any result not above 0 as a layout this mapper does not own. The
   * values run without gaps up to 142, and the split into helper methods relies on that
   * contiguity.
   */
  private static final int LAYOUT_ACTADDBOOK = 1;

  private static final int LAYOUT_ACTCHAT = 2;

  private static final int LAYOUT_ACTCOMMENT = 3;

  private static final int LAYOUT_ACTCOMMENTDES = 4;

  private static final int LAYOUT_ACTDIARYBOOK = 5;

  private static final int LAYOUT_ACTDIARYCOVER = 6;

  private static final int LAYOUT_ACTSCAN = 7;

  private static final int LAYOUT_ACTWRITEDIARY = 8;

  /**
   * act_chat (2) and activity_chat (9) are separate layouts with separate constants, table entries
   * and switch cases. Only the act_ versus activity_ prefix tells them apart, so swapping the two
   * constants in a put call would build the wrong binding class or throw on the tag check.
   */
  private static final int LAYOUT_ACTIVITYCHAT = 9;

  private static final int LAYOUT_ACTIVITYCOMMONWORDS = 10;

  private static final int LAYOUT_ACTIVITYCOMWORDMANAGE = 11;

  private static final int LAYOUT_ACTIVITYMAIN = 12;

  private static final int LAYOUT_ACTIVITYMAINWEB = 13;

  /**
   * The binder_* layouts take ids 14 to 53, in the same alphabetical order as their resource
   * names. They therefore straddle the first two helpers: 14 to 50 go to the first and 51 to 53 to
   * the second.
   */
  private static final int LAYOUT_BINDERACCOUNT = 14;

  private static final int LAYOUT_BINDERACCOUNTDOCTOR = 15;

  private static final int LAYOUT_BINDERACCOUNTMSG = 16;

  private static final int LAYOUT_BINDERALBUM = 17;

  private static final int LAYOUT_BINDERCHATMINE = 18;

  private static final int LAYOUT_BINDERCHATOTHER = 19;

  private static final int LAYOUT_BINDERCHATTIME = 20;

  private static final int LAYOUT_BINDERCOMMENT = 21;

  private static final int LAYOUT_BINDERCOMMENTDES = 22;

  private static final int LAYOUT_BINDERCOMMENTHEAD = 23;

  private static final int LAYOUT_BINDERCONTACT = 24;

  private static final int LAYOUT_BINDERCOURSE = 25;

  private static final int LAYOUT_BINDERDOCTORFRIEND = 26;

  private static final int LAYOUT_BINDERHEADCOMPREHENSIVE = 27;

  private static final int LAYOUT_BINDERINDICATOR = 28;

  private static final int LAYOUT_BINDERINFORMCONTENT = 29;

  private static final int LAYOUT_BINDERINFORMTITLE = 30;

  private static final int LAYOUT_BINDERINPUTMORE = 31;

  private static final int LAYOUT_BINDERINSPECT = 32;

  private static final int LAYOUT_BINDERITEMADD = 33;

  private static final int LAYOUT_BINDERITEMGROUPSEND = 34;

  private static final int LAYOUT_BINDERITEMIMAGE = 35;

  private static final int LAYOUT_BINDERITEMPHARMACY = 36;

  private static final int LAYOUT_BINDERITEMREMINDCOVER = 37;

  private static final int LAYOUT_BINDERITEMSEARCHCONS = 38;

  private static final int LAYOUT_BINDERKITHOME = 39;

  private static final int LAYOUT_BINDERMEDICAL = 40;

  private static final int LAYOUT_BINDERPHARMACYMANAGER = 41;

  private static final int LAYOUT_BINDERRELEVANCEACCOUNT = 42;

  private static final int LAYOUT_BINDERSEARCHCHAT = 43;

  private static final int LAYOUT_BINDERSEARCHCOMPREHENSIVE = 44;

  private static final int LAYOUT_BINDERSEARCHDRUG = 45;

  private static final int LAYOUT_BINDERTAG = 46;

  private static final int LAYOUT_BINDERTAGNEW = 47;

  private static final int LAYOUT_BINDERTAGTITLE = 48;

  private static final int LAYOUT_BINDERTAGUSER = 49;

  /**
   * Value 50 is the upper edge of the first block: (50 - 1) / 50 = 0, so binder_test is handled by
   * getDataBinderForLayouts1To50. Moving a constant across this boundary without moving its case
   * to the other helper would make the chosen helper's switch miss it and return null.
   */
  private static final int LAYOUT_BINDERTEST = 50;

  /**
   * Value 51 opens the second block: (51 - 1) / 50 = 1 routes binder_time_line to
   * getDataBinderForLayouts51To100 rather than to the first helper.
   */
  private static final int LAYOUT_BINDERTIMELINE = 51;

  private static final int LAYOUT_BINDERUSERSTATUSMESSAGE = 52;

  private static final int LAYOUT_BINDERVIEWFOLD = 53;

  /**
   * custom_notify (54) and custom_window_face (55) follow the binder_* group, so they also fall in
   * the second block.
   */
  private static final int LAYOUT_CUSTOMNOTIFY = 54;

  private static final int LAYOUT_CUSTOMWINDOWFACE = 55;

  private static final int LAYOUT_DISEASECHOOSEHINT = 56;

  private static final int LAYOUT_FRAGMENTACCOUNT = 57;

  private static final int LAYOUT_FRAGMENTCAMERA3 = 58;

  private static final int LAYOUT_FRAGMENTCHARHISTORY = 59;

  private static final int LAYOUT_FRAGMENTCHAT = 60;

  private static final int LAYOUT_FRAGMENTCHATSETTING = 61;

  private static final int LAYOUT_FRAGMENTCONTACTS = 62;

  private static final int LAYOUT_FRAGMENTCOURSE = 63;

  private static final int LAYOUT_FRAGMENTCUSTOMTAG = 64;

  private static final int LAYOUT_FRAGMENTDOCTORFRIEND = 65;

  private static final int LAYOUT_FRAGMENTDYNAMICIMAGELOOP = 66;

  private static final int LAYOUT_FRAGMENTINDICATOR = 67;

  /**
   * The fragment_journey_* layouts occupy the unbroken run 68 to 81. Every one of them yields
   * methodIndex 1, so they are all served by the middle helper.
   */
  private static final int LAYOUT_FRAGMENTJOURNEYA = 68;

  private static final int LAYOUT_FRAGMENTJOURNEYB = 69;

  /**
   * fragment_journey_c1 and fragment_journey_c2 take the consecutive ids 70 and 71. Each has its
   * own tag string, so neither binding can be built from a view inflated from the other layout.
   */
  private static final int LAYOUT_FRAGMENTJOURNEYC1 = 70;

  private static final int LAYOUT_FRAGMENTJOURNEYC2 = 71;

  private static final int LAYOUT_FRAGMENTJOURNEYD = 72;

  private static final int LAYOUT_FRAGMENTJOURNEYE = 73;

  private static final int LAYOUT_FRAGMENTJOURNEYF = 74;

  private static final int LAYOUT_FRAGMENTJOURNEYG = 75;

  private static final int LAYOUT_FRAGMENTJOURNEYI = 76;

  private static final int LAYOUT_FRAGMENTJOURNEYJ = 77;

  private static final int LAYOUT_FRAGMENTJOURNEYJOIN = 78;

  private static final int LAYOUT_FRAGMENTJOURNEYK = 79;

  private static final int LAYOUT_FRAGMENTJOURNEYL = 80;

  private static final int LAYOUT_FRAGMENTJOURNEYM = 81;

  private static final int LAYOUT_FRAGMENTKIT = 82;

  private static final int LAYOUT_FRAGMENTKITUSER = 83;

  private static final int LAYOUT_FRAGMENTLOGIN = 84;

  private static final int LAYOUT_FRAGMENTMASS = 85;

  private static final int LAYOUT_FRAGMENTMASSUSER = 86;

  private static final int LAYOUT_FRAGMENTMEDICAL = 87;

  private static final int LAYOUT_FRAGMENTMEDICALDETAILS = 88;

  private static final int LAYOUT_FRAGMENTMESSAGE = 89;

  private static final int LAYOUT_FRAGMENTMODELMANAGER = 90;

  private static final int LAYOUT_FRAGMENTMYINSPECT = 91;

  private static final int LAYOUT_FRAGMENTPHARMACY = 92;

  private static final int LAYOUT_FRAGMENTPHARMACYDETAILS = 93;

  private static final int LAYOUT_FRAGMENTPHARMACYHISTORY = 94;

  private static final int LAYOUT_FRAGMENTPHARMACYPREVIEW = 95;

  private static final int LAYOUT_FRAGMENTPHARMACYREMIND = 96;

  private static final int LAYOUT_FRAGMENTPRIVACY = 97;

  private static final int LAYOUT_FRAGMENTQR = 98;

  private static final int LAYOUT_FRAGMENTRELEVANCEACCOUNT = 99;

  /**
   * 100 is the last id of the second block, since (100 - 1) / 50 = 1. fragment_search therefore
   * lives in the middle helper, not the last one.
   */
  private static final int LAYOUT_FRAGMENTSEARCH = 100;

  /**
   * 101 opens the third block: (101 - 1) / 50 = 2 sends fragment_splash to
   * getDataBinderForLayouts101To142.
   */
  private static final int LAYOUT_FRAGMENTSPLASH = 101;

  private static final int LAYOUT_FRAGMENTTAG = 102;

  private static final int LAYOUT_FRAGMENTTAGSELECT = 103;

  private static final int LAYOUT_FRAGMENTTEST = 104;

  private static final int LAYOUT_FRAGMENTTXVOD = 105;

  private static final int LAYOUT_FRAGMENTUNSUBSCRIBE = 106;

  private static final int LAYOUT_FRAGMENTVIDEOTX = 107;

  private static final int LAYOUT_ITEMEMPTY = 108;

  private static final int LAYOUT_ITEMUPDATE = 109;

  /**
   * map_fragment does not begin with fragment_, so it sorts under m. It is numbered 110, after the
   * item_* layouts, instead of sitting inside the fragment_* run.
   */
  private static final int LAYOUT_MAPFRAGMENT = 110;

  private static final int LAYOUT_PATIENTDATA = 111;

  private static final int LAYOUT_VIEWCOMMONTITLE = 112;

  private static final int LAYOUT_VIEWITEMFOLD = 113;

  private static final int LAYOUT_VIEWNOTIFICATIONLAYOUT = 114;

  private static final int LAYOUT_VIEWNOTIFY = 115;

  private static final int LAYOUT_VIEWTXCONTROL = 116;

  /**
   * The window_* layouts run from 117 to 142, all inside the third block.
   */
  private static final int LAYOUT_WINDOWACCOUNT = 117;

  private static final int LAYOUT_WINDOWALBUM = 118;

  private static final int LAYOUT_WINDOWCHAT = 119;

  private static final int LAYOUT_WINDOWCOMMENTINPUT = 120;

  private static final int LAYOUT_WINDOWCOMMENTINPUTEMOJI = 121;

  private static final int LAYOUT_WINDOWDATEPICKER = 122;

  private static final int LAYOUT_WINDOWFACE = 123;

  private static final int LAYOUT_WINDOWFRIENDAPPLY = 124;

  private static final int LAYOUT_WINDOWINFORM = 125;

  private static final int LAYOUT_WINDOWINFORMINPUT = 126;

  private static final int LAYOUT_WINDOWJOURNEY = 127;

  private static final int LAYOUT_WINDOWMESSAGEMENU = 128;

  private static final int LAYOUT_WINDOWMORE = 129;

  private static final int LAYOUT_WINDOWPATIENTDATAHINT = 130;

  private static final int LAYOUT_WINDOWPERMISSIONS = 131;

  private static final int LAYOUT_WINDOWPHARMACYREMARK = 132;

  private static final int LAYOUT_WINDOWPRIVACY = 133;

  private static final int LAYOUT_WINDOWRELEVANCE = 134;

  private static final int LAYOUT_WINDOWREMIND = 135;

  private static final int LAYOUT_WINDOWSHARE = 136;

  /**
   * The name is used as it stands in four places: this constant, the resource id, the tag literal
   * and the binding class. A rename has to change all four together.
   */
  private static final int LAYOUT_WINDOWSPASHUSER = 137;

  private static final int LAYOUT_WINDOWTAG = 138;

  private static final int LAYOUT_WINDOWTAGADD = 139;

  private static final int LAYOUT_WINDOWTAGDOUBLECLICKHINT = 140;

  private static final int LAYOUT_WINDOWTAGHINT = 141;

  /**
   * 142 is the highest id and equals the entry count of both layoutResToInternalId and
   * InnerLayoutIdLookup.sKeys. (142 - 1) / 50 = 2. An id of 151 or above would give methodIndex 3,
   * which getDataBinder has no branch for, so that lookup would end in its final return null.
   */
  private static final int LAYOUT_WINDOWUPDATE = 142;

  /**
   * Maps each R.layout resource id of this module to its LAYOUT_* internal id. SparseIntArray
   * keeps int keys and values unboxed and answers 0 for any resource id not registered here, which
   * is the signal getDataBinder uses to decline a layout.
   */
  private static final SparseIntArray layoutResToInternalId;

  static {
    // The initial capacity of 142 equals the number of put calls below, so the array does not have
    // to grow while the class is being initialized.
    layoutResToInternalId = new SparseIntArray(142);
    // Each entry pairs a resource id with its constant. A layout registered here without a case in
    // the helper chosen for its id would make getDataBinder return null. A second put with the
    // same resource id would replace the first mapping, not add to it.
    layoutResToInternalId.put(R.layout.act_add_book, LAYOUT_ACTADDBOOK);
    layoutResToInternalId.put(R.layout.act_chat, LAYOUT_ACTCHAT);
    layoutResToInternalId.put(R.layout.act_comment, LAYOUT_ACTCOMMENT);
    layoutResToInternalId.put(R.layout.act_comment_des, LAYOUT_ACTCOMMENTDES);
    layoutResToInternalId.put(R.layout.act_diary_book, LAYOUT_ACTDIARYBOOK);
    layoutResToInternalId.put(R.layout.act_diary_cover, LAYOUT_ACTDIARYCOVER);
    layoutResToInternalId.put(R.layout.act_scan, LAYOUT_ACTSCAN);
    layoutResToInternalId.put(R.layout.act_write_diary, LAYOUT_ACTWRITEDIARY);
    layoutResToInternalId.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    layoutResToInternalId.put(R.layout.activity_common_words, LAYOUT_ACTIVITYCOMMONWORDS);
    layoutResToInternalId.put(R.layout.activity_comword_manage, LAYOUT_ACTIVITYCOMWORDMANAGE);
    layoutResToInternalId.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutResToInternalId.put(R.layout.activity_main_web, LAYOUT_ACTIVITYMAINWEB);
    layoutResToInternalId.put(R.layout.binder_account, LAYOUT_BINDERACCOUNT);
    layoutResToInternalId.put(R.layout.binder_account_doctor, LAYOUT_BINDERACCOUNTDOCTOR);
    layoutResToInternalId.put(R.layout.binder_account_msg, LAYOUT_BINDERACCOUNTMSG);
    layoutResToInternalId.put(R.layout.binder_album, LAYOUT_BINDERALBUM);
    layoutResToInternalId.put(R.layout.binder_chat_mine, LAYOUT_BINDERCHATMINE);
    layoutResToInternalId.put(R.layout.binder_chat_other, LAYOUT_BINDERCHATOTHER);
    layoutResToInternalId.put(R.layout.binder_chat_time, LAYOUT_BINDERCHATTIME);
    layoutResToInternalId.put(R.layout.binder_comment, LAYOUT_BINDERCOMMENT);
    layoutResToInternalId.put(R.layout.binder_comment_des, LAYOUT_BINDERCOMMENTDES);
    layoutResToInternalId.put(R.layout.binder_comment_head, LAYOUT_BINDERCOMMENTHEAD);
    layoutResToInternalId.put(R.layout.binder_contact, LAYOUT_BINDERCONTACT);
    layoutResToInternalId.put(R.layout.binder_course, LAYOUT_BINDERCOURSE);
    layoutResToInternalId.put(R.layout.binder_doctor_friend, LAYOUT_BINDERDOCTORFRIEND);
    layoutResToInternalId.put(R.layout.binder_head_comprehensive, LAYOUT_BINDERHEADCOMPREHENSIVE);
    layoutResToInternalId.put(R.layout.binder_indicator, LAYOUT_BINDERINDICATOR);
    layoutResToInternalId.put(R.layout.binder_inform_content, LAYOUT_BINDERINFORMCONTENT);
    layoutResToInternalId.put(R.layout.binder_inform_title, LAYOUT_BINDERINFORMTITLE);
    layoutResToInternalId.put(R.layout.binder_input_more, LAYOUT_BINDERINPUTMORE);
    layoutResToInternalId.put(R.layout.binder_inspect, LAYOUT_BINDERINSPECT);
    layoutResToInternalId.put(R.layout.binder_item_add, LAYOUT_BINDERITEMADD);
    layoutResToInternalId.put(R.layout.binder_item_group_send, LAYOUT_BINDERITEMGROUPSEND);
    layoutResToInternalId.put(R.layout.binder_item_image, LAYOUT_BINDERITEMIMAGE);
    layoutResToInternalId.put(R.layout.binder_item_pharmacy, LAYOUT_BINDERITEMPHARMACY);
    layoutResToInternalId.put(R.layout.binder_item_remind_cover, LAYOUT_BINDERITEMREMINDCOVER);
    layoutResToInternalId.put(R.layout.binder_item_search_cons, LAYOUT_BINDERITEMSEARCHCONS);
    layoutResToInternalId.put(R.layout.binder_kit_home, LAYOUT_BINDERKITHOME);
    layoutResToInternalId.put(R.layout.binder_medical, LAYOUT_BINDERMEDICAL);
    layoutResToInternalId.put(R.layout.binder_pharmacy_manager, LAYOUT_BINDERPHARMACYMANAGER);
    layoutResToInternalId.put(R.layout.binder_relevance_account, LAYOUT_BINDERRELEVANCEACCOUNT);
    layoutResToInternalId.put(R.layout.binder_search_chat, LAYOUT_BINDERSEARCHCHAT);
    layoutResToInternalId.put(R.layout.binder_search_comprehensive, LAYOUT_BINDERSEARCHCOMPREHENSIVE);
    layoutResToInternalId.put(R.layout.binder_search_drug, LAYOUT_BINDERSEARCHDRUG);
    layoutResToInternalId.put(R.layout.binder_tag, LAYOUT_BINDERTAG);
    layoutResToInternalId.put(R.layout.binder_tag_new, LAYOUT_BINDERTAGNEW);
    layoutResToInternalId.put(R.layout.binder_tag_title, LAYOUT_BINDERTAGTITLE);
    layoutResToInternalId.put(R.layout.binder_tag_user, LAYOUT_BINDERTAGUSER);
    layoutResToInternalId.put(R.layout.binder_test, LAYOUT_BINDERTEST);
    layoutResToInternalId.put(R.layout.binder_time_line, LAYOUT_BINDERTIMELINE);
    layoutResToInternalId.put(R.layout.binder_user_status_message, LAYOUT_BINDERUSERSTATUSMESSAGE);
    layoutResToInternalId.put(R.layout.binder_view_fold, LAYOUT_BINDERVIEWFOLD);
    layoutResToInternalId.put(R.layout.custom_notify, LAYOUT_CUSTOMNOTIFY);
    layoutResToInternalId.put(R.layout.custom_window_face, LAYOUT_CUSTOMWINDOWFACE);
    layoutResToInternalId.put(R.layout.disease_choose_hint, LAYOUT_DISEASECHOOSEHINT);
    layoutResToInternalId.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    layoutResToInternalId.put(R.layout.fragment_camera3, LAYOUT_FRAGMENTCAMERA3);
    layoutResToInternalId.put(R.layout.fragment_char_history, LAYOUT_FRAGMENTCHARHISTORY);
    layoutResToInternalId.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    layoutResToInternalId.put(R.layout.fragment_chat_setting, LAYOUT_FRAGMENTCHATSETTING);
    layoutResToInternalId.put(R.layout.fragment_contacts, LAYOUT_FRAGMENTCONTACTS);
    layoutResToInternalId.put(R.layout.fragment_course, LAYOUT_FRAGMENTCOURSE);
    layoutResToInternalId.put(R.layout.fragment_custom_tag, LAYOUT_FRAGMENTCUSTOMTAG);
    layoutResToInternalId.put(R.layout.fragment_doctor_friend, LAYOUT_FRAGMENTDOCTORFRIEND);
    layoutResToInternalId.put(R.layout.fragment_dynamic_image_loop, LAYOUT_FRAGMENTDYNAMICIMAGELOOP);
    layoutResToInternalId.put(R.layout.fragment_indicator, LAYOUT_FRAGMENTINDICATOR);
    // Resource ids and internal ids are unrelated numbers. Only this table links them, so the
    // switch cases never see resource ids, and resource ids can change between builds without
    // touching the constants.
    layoutResToInternalId.put(R.layout.fragment_journey_a, LAYOUT_FRAGMENTJOURNEYA);
    layoutResToInternalId.put(R.layout.fragment_journey_b, LAYOUT_FRAGMENTJOURNEYB);
    layoutResToInternalId.put(R.layout.fragment_journey_c1, LAYOUT_FRAGMENTJOURNEYC1);
    layoutResToInternalId.put(R.layout.fragment_journey_c2, LAYOUT_FRAGMENTJOURNEYC2);
    layoutResToInternalId.put(R.layout.fragment_journey_d, LAYOUT_FRAGMENTJOURNEYD);
    layoutResToInternalId.put(R.layout.fragment_journey_e, LAYOUT_FRAGMENTJOURNEYE);
    layoutResToInternalId.put(R.layout.fragment_journey_f, LAYOUT_FRAGMENTJOURNEYF);
    layoutResToInternalId.put(R.layout.fragment_journey_g, LAYOUT_FRAGMENTJOURNEYG);
    layoutResToInternalId.put(R.layout.fragment_journey_i, LAYOUT_FRAGMENTJOURNEYI);
    layoutResToInternalId.put(R.layout.fragment_journey_j, LAYOUT_FRAGMENTJOURNEYJ);
    layoutResToInternalId.put(R.layout.fragment_journey_join, LAYOUT_FRAGMENTJOURNEYJOIN);
    layoutResToInternalId.put(R.layout.fragment_journey_k, LAYOUT_FRAGMENTJOURNEYK);
    layoutResToInternalId.put(R.layout.fragment_journey_l, LAYOUT_FRAGMENTJOURNEYL);
    layoutResToInternalId.put(R.layout.fragment_journey_m, LAYOUT_FRAGMENTJOURNEYM);
    layoutResToInternalId.put(R.layout.fragment_kit, LAYOUT_FRAGMENTKIT);
    layoutResToInternalId.put(R.layout.fragment_kit_user, LAYOUT_FRAGMENTKITUSER);
    layoutResToInternalId.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    layoutResToInternalId.put(R.layout.fragment_mass, LAYOUT_FRAGMENTMASS);
    layoutResToInternalId.put(R.layout.fragment_mass_user, LAYOUT_FRAGMENTMASSUSER);
    layoutResToInternalId.put(R.layout.fragment_medical, LAYOUT_FRAGMENTMEDICAL);
    layoutResToInternalId.put(R.layout.fragment_medical_details, LAYOUT_FRAGMENTMEDICALDETAILS);
    layoutResToInternalId.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    layoutResToInternalId.put(R.layout.fragment_model_manager, LAYOUT_FRAGMENTMODELMANAGER);
    layoutResToInternalId.put(R.layout.fragment_my_inspect, LAYOUT_FRAGMENTMYINSPECT);
    layoutResToInternalId.put(R.layout.fragment_pharmacy, LAYOUT_FRAGMENTPHARMACY);
    layoutResToInternalId.put(R.layout.fragment_pharmacy_details, LAYOUT_FRAGMENTPHARMACYDETAILS);
    layoutResToInternalId.put(R.layout.fragment_pharmacy_history, LAYOUT_FRAGMENTPHARMACYHISTORY);
    layoutResToInternalId.put(R.layout.fragment_pharmacy_preview, LAYOUT_FRAGMENTPHARMACYPREVIEW);
    layoutResToInternalId.put(R.layout.fragment_pharmacy_remind, LAYOUT_FRAGMENTPHARMACYREMIND);
    layoutResToInternalId.put(R.layout.fragment_privacy, LAYOUT_FRAGMENTPRIVACY);
    layoutResToInternalId.put(R.layout.fragment_qr, LAYOUT_FRAGMENTQR);
    layoutResToInternalId.put(R.layout.fragment_relevance_account, LAYOUT_FRAGMENTRELEVANCEACCOUNT);
    layoutResToInternalId.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    layoutResToInternalId.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    layoutResToInternalId.put(R.layout.fragment_tag, LAYOUT_FRAGMENTTAG);
    layoutResToInternalId.put(R.layout.fragment_tag_select, LAYOUT_FRAGMENTTAGSELECT);
    layoutResToInternalId.put(R.layout.fragment_test, LAYOUT_FRAGMENTTEST);
    layoutResToInternalId.put(R.layout.fragment_tx_vod, LAYOUT_FRAGMENTTXVOD);
    layoutResToInternalId.put(R.layout.fragment_unsubscribe, LAYOUT_FRAGMENTUNSUBSCRIBE);
    layoutResToInternalId.put(R.layout.fragment_video_tx, LAYOUT_FRAGMENTVIDEOTX);
    layoutResToInternalId.put(R.layout.item_empty, LAYOUT_ITEMEMPTY);
    layoutResToInternalId.put(R.layout.item_update, LAYOUT_ITEMUPDATE);
    layoutResToInternalId.put(R.layout.map_fragment, LAYOUT_MAPFRAGMENT);
    layoutResToInternalId.put(R.layout.patient_data, LAYOUT_PATIENTDATA);
    layoutResToInternalId.put(R.layout.view_common_title, LAYOUT_VIEWCOMMONTITLE);
    layoutResToInternalId.put(R.layout.view_item_fold, LAYOUT_VIEWITEMFOLD);
    layoutResToInternalId.put(R.layout.view_notification_layout, LAYOUT_VIEWNOTIFICATIONLAYOUT);
    layoutResToInternalId.put(R.layout.view_notify, LAYOUT_VIEWNOTIFY);
    layoutResToInternalId.put(R.layout.view_tx_control, LAYOUT_VIEWTXCONTROL);
    // From here on every entry maps to an id above 116, so these layouts are all built by the
    // third helper.
    layoutResToInternalId.put(R.layout.window_account, LAYOUT_WINDOWACCOUNT);
    layoutResToInternalId.put(R.layout.window_album, LAYOUT_WINDOWALBUM);
    layoutResToInternalId.put(R.layout.window_chat, LAYOUT_WINDOWCHAT);
    layoutResToInternalId.put(R.layout.window_comment_input, LAYOUT_WINDOWCOMMENTINPUT);
    layoutResToInternalId.put(R.layout.window_comment_input_emoji, LAYOUT_WINDOWCOMMENTINPUTEMOJI);
    layoutResToInternalId.put(R.layout.window_date_picker, LAYOUT_WINDOWDATEPICKER);
    layoutResToInternalId.put(R.layout.window_face, LAYOUT_WINDOWFACE);
    layoutResToInternalId.put(R.layout.window_friend_apply, LAYOUT_WINDOWFRIENDAPPLY);
    layoutResToInternalId.put(R.layout.window_inform, LAYOUT_WINDOWINFORM);
    layoutResToInternalId.put(R.layout.window_inform_input, LAYOUT_WINDOWINFORMINPUT);
    layoutResToInternalId.put(R.layout.window_journey, LAYOUT_WINDOWJOURNEY);
    layoutResToInternalId.put(R.layout.window_message_menu, LAYOUT_WINDOWMESSAGEMENU);
    layoutResToInternalId.put(R.layout.window_more, LAYOUT_WINDOWMORE);
    layoutResToInternalId.put(R.layout.window_patient_data_hint, LAYOUT_WINDOWPATIENTDATAHINT);
    layoutResToInternalId.put(R.layout.window_permissions, LAYOUT_WINDOWPERMISSIONS);
    layoutResToInternalId.put(R.layout.window_pharmacy_remark, LAYOUT_WINDOWPHARMACYREMARK);
    layoutResToInternalId.put(R.layout.window_privacy, LAYOUT_WINDOWPRIVACY);
    layoutResToInternalId.put(R.layout.window_relevance, LAYOUT_WINDOWRELEVANCE);
    layoutResToInternalId.put(R.layout.window_remind, LAYOUT_WINDOWREMIND);
    layoutResToInternalId.put(R.layout.window_share, LAYOUT_WINDOWSHARE);
    layoutResToInternalId.put(R.layout.window_spash_user, LAYOUT_WINDOWSPASHUSER);
    layoutResToInternalId.put(R.layout.window_tag, LAYOUT_WINDOWTAG);
    layoutResToInternalId.put(R.layout.window_tag_add, LAYOUT_WINDOWTAGADD);
    layoutResToInternalId.put(R.layout.window_tag_double_click_hint, LAYOUT_WINDOWTAGDOUBLECLICKHINT);
    layoutResToInternalId.put(R.layout.window_tag_hint, LAYOUT_WINDOWTAGHINT);
    // This is the last of the 142 entries. The static block runs once, during class
    // initialization, before any method of this class can read the array.
    layoutResToInternalId.put(R.layout.window_update, LAYOUT_WINDOWUPDATE);
  }

  /**
   * Returns mapper instances for three other modules, whose layouts and binding ids this mapper
   * does not cover. A caller that combines mappers can ask them about resource ids that
   * layoutResToInternalId answers with 0. A new list and new instances are created on every call,
   * so a caller can keep or change the list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three add calls. The list reports the mappers in the order
    // they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // This is the mapper of the androidx data binding base adapters library; the other two entries
    // belong to application library modules.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.orange.base_library.DataBinderMapperImpl());
    result.add(new com.winfo.photoselector.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds bindings for internal ids 1 to 50. It receives an internal id, not a resource id, that
   * getDataBinder has already checked to be positive, and a tag already checked to be non-null.
   * Each case accepts exactly one tag string: the layout's resource name wrapped as
   * "layout/<name>_0". The same string is a key in InnerLayoutIdLookup. An id with no case here
   * falls through to the final return null.
   */
  private final ViewDataBinding getDataBinderForLayouts1To50(DataBindingComponent component, View view, int internalId, Object tag) {
    // The LAYOUT_* fields are static final int constants, which is what allows them as case
    // labels. Each case opens its own block, so the same local names could be reused per case if
    // ever needed.
    switch(internalId) {
        case  LAYOUT_ACTADDBOOK: {
          // The call is made on the literal, not on tag, so a tag of any type is compared without
          // a cast. A non-String tag, or a String naming another layout or another suffix, fails
          // the test and reaches the throw below.
          if ("layout/act_add_book_0".equals(tag)) {
            // The binding class receives the component and the root view exactly as passed in.
            // This helper keeps no reference to the new binding.
            return new ActAddBookBindingImpl(component, view);
          }
          // The message appends the received tag through string concatenation, so the wrong value
          // shows up in the exception text. Throwing instead of returning null tells the caller
          // that the view does not belong to the layout it named.
          throw new IllegalArgumentException("The tag for act_add_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCHAT: {
          // Example: a root view tagged "layout/act_chat_0" and looked up with internal id 2 gets
          // an ActChatBindingImpl. The same view passed with internal id 9 (activity_chat) throws
          // instead, because each case checks only its own literal.
          if ("layout/act_chat_0".equals(tag)) {
            return new ActChatBindingImpl(component, view);
          }
          // Every case either returns or throws. None of them can fall through into the next case,
          // even though there are no break statements.
          throw new IllegalArgumentException("The tag for act_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCOMMENT: {
          if ("layout/act_comment_0".equals(tag)) {
            return new ActCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCOMMENTDES: {
          if ("layout/act_comment_des_0".equals(tag)) {
            return new ActCommentDesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_comment_des is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTDIARYBOOK: {
          if ("layout/act_diary_book_0".equals(tag)) {
            return new ActDiaryBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_diary_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTDIARYCOVER: {
          if ("layout/act_diary_cover_0".equals(tag)) {
            return new ActDiaryCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_diary_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSCAN: {
          // act_scan is id 7, so (7 - 1) / 50 = 0 and the request lands here.
          if ("layout/act_scan_0".equals(tag)) {
            return new ActScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTWRITEDIARY: {
          if ("layout/act_write_diary_0".equals(tag)) {
            return new ActWriteDiaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_write_diary is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMMONWORDS: {
          // activity_common_words (10) and activity_comword_manage (11) have similar names but
          // distinct literals. The binding is built only when the view's tag agrees with the id
          // the caller supplied.
          if ("layout/activity_common_words_0".equals(tag)) {
            return new ActivityCommonWordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_words is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMWORDMANAGE: {
          if ("layout/activity_comword_manage_0".equals(tag)) {
            return new ActivityComwordManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comword_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          // Only the _0 form of the tag is accepted. A view whose tag names activity_main with any
          // other suffix is rejected just like a tag for a different layout.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINWEB: {
          if ("layout/activity_main_web_0".equals(tag)) {
            return new ActivityMainWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_web is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERACCOUNT: {
          if ("layout/binder_account_0".equals(tag)) {
            // binder_account is the first binder_* case (id 14). The group continues in
            // resource-name order through binder_test at 50, and the remaining three are in the
            // next helper.
            return new BinderAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_account is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERACCOUNTDOCTOR: {
          if ("layout/binder_account_doctor_0".equals(tag)) {
            return new BinderAccountDoctorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_account_doctor is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERACCOUNTMSG: {
          if ("layout/binder_account_msg_0".equals(tag)) {
            return new BinderAccountMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_account_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERALBUM: {
          if ("layout/binder_album_0".equals(tag)) {
            return new BinderAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_album is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERCHATMINE: {
          if ("layout/binder_chat_mine_0".equals(tag)) {
            return new BinderChatMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_chat_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERCHATOTHER: {
          if ("layout/binder_chat_other_0".equals(tag)) {
            return new BinderChatOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_chat_other is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERCHATTIME: {
          if ("layout/binder_chat_time_0".equals(tag)) {
            return new BinderChatTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_chat_time is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERCOMMENT: {
          if ("layout/binder_comment_0".equals(tag)) {
            return new BinderCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERCOMMENTDES: {
          if ("layout/binder_comment_des_0".equals(tag)) {
            return new BinderCommentDesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_comment_des is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERCOMMENTHEAD: {
          if ("layout/binder_comment_head_0".equals(tag)) {
            return new BinderCommentHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_comment_head is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERCONTACT: {
          if ("layout/binder_contact_0".equals(tag)) {
            return new BinderContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERCOURSE: {
          if ("layout/binder_course_0".equals(tag)) {
            return new BinderCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_course is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERDOCTORFRIEND: {
          if ("layout/binder_doctor_friend_0".equals(tag)) {
            return new BinderDoctorFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_doctor_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERHEADCOMPREHENSIVE: {
          if ("layout/binder_head_comprehensive_0".equals(tag)) {
            return new BinderHeadComprehensiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_head_comprehensive is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERINDICATOR: {
          if ("layout/binder_indicator_0".equals(tag)) {
            return new BinderIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERINFORMCONTENT: {
          if ("layout/binder_inform_content_0".equals(tag)) {
            return new BinderInformContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_inform_content is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERINFORMTITLE: {
          if ("layout/binder_inform_title_0".equals(tag)) {
            return new BinderInformTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_inform_title is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERINPUTMORE: {
          if ("layout/binder_input_more_0".equals(tag)) {
            return new BinderInputMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_input_more is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERINSPECT: {
          if ("layout/binder_inspect_0".equals(tag)) {
            return new BinderInspectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_inspect is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERITEMADD: {
          if ("layout/binder_item_add_0".equals(tag)) {
            return new BinderItemAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_item_add is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERITEMGROUPSEND: {
          if ("layout/binder_item_group_send_0".equals(tag)) {
            return new BinderItemGroupSendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_item_group_send is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERITEMIMAGE: {
          if ("layout/binder_item_image_0".equals(tag)) {
            return new BinderItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_item_image is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERITEMPHARMACY: {
          if ("layout/binder_item_pharmacy_0".equals(tag)) {
            return new BinderItemPharmacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_item_pharmacy is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERITEMREMINDCOVER: {
          if ("layout/binder_item_remind_cover_0".equals(tag)) {
            return new BinderItemRemindCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_item_remind_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERITEMSEARCHCONS: {
          if ("layout/binder_item_search_cons_0".equals(tag)) {
            return new BinderItemSearchConsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_item_search_cons is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERKITHOME: {
          if ("layout/binder_kit_home_0".equals(tag)) {
            return new BinderKitHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_kit_home is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERMEDICAL: {
          if ("layout/binder_medical_0".equals(tag)) {
            return new BinderMedicalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_medical is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERPHARMACYMANAGER: {
          if ("layout/binder_pharmacy_manager_0".equals(tag)) {
            return new BinderPharmacyManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_pharmacy_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERRELEVANCEACCOUNT: {
          if ("layout/binder_relevance_account_0".equals(tag)) {
            return new BinderRelevanceAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_relevance_account is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERSEARCHCHAT: {
          if ("layout/binder_search_chat_0".equals(tag)) {
            return new BinderSearchChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_search_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERSEARCHCOMPREHENSIVE: {
          if ("layout/binder_search_comprehensive_0".equals(tag)) {
            return new BinderSearchComprehensiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_search_comprehensive is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERSEARCHDRUG: {
          if ("layout/binder_search_drug_0".equals(tag)) {
            return new BinderSearchDrugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_search_drug is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERTAG: {
          // binder_tag (46), binder_tag_new (47), binder_tag_title (48) and binder_tag_user (49)
          // share a prefix. Because the comparison uses equals rather than a prefix test,
          // "layout/binder_tag_0" never satisfies the binder_tag_new case.
          if ("layout/binder_tag_0".equals(tag)) {
            return new BinderTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERTAGNEW: {
          if ("layout/binder_tag_new_0".equals(tag)) {
            return new BinderTagNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_tag_new is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERTAGTITLE: {
          if ("layout/binder_tag_title_0".equals(tag)) {
            return new BinderTagTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_tag_title is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERTAGUSER: {
          if ("layout/binder_tag_user_0".equals(tag)) {
            return new BinderTagUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_tag_user is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERTEST: {
          if ("layout/binder_test_0".equals(tag)) {
            // Internal id 50 is the last one this helper handles, since (50 - 1) / 50 = 0.
            return new BinderTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_test is invalid. Received: " + tag);
        }
    }
    // Reached only when internalId matches no case. getDataBinder routes only ids 1 to 50 here, so
    // this happens only if a constant in that range has no case in this switch.
    return null;
  }

  /**
   * Same contract as getDataBinderForLayouts1To50, but for internal ids 51 to 100, from
   * binder_time_line through fragment_search. getDataBinder calls it when (id - 1) / 50 equals 1.
   */
  private final ViewDataBinding getDataBinderForLayouts51To100(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
        case  LAYOUT_BINDERTIMELINE: {
          // binder_time_line is the first case of this block. Its resource id maps to 51 in
          // layoutResToInternalId, and (51 - 1) / 50 = 1 selects this helper.
          if ("layout/binder_time_line_0".equals(tag)) {
            return new BinderTimeLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_time_line is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERUSERSTATUSMESSAGE: {
          if ("layout/binder_user_status_message_0".equals(tag)) {
            return new BinderUserStatusMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_user_status_message is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDERVIEWFOLD: {
          // binder_view_fold (53) closes the binder_* group; together with 51 and 52 it is the
          // part of that group this helper handles.
          if ("layout/binder_view_fold_0".equals(tag)) {
            return new BinderViewFoldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for binder_view_fold is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMNOTIFY: {
          if ("layout/custom_notify_0".equals(tag)) {
            return new CustomNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_notify is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMWINDOWFACE: {
          if ("layout/custom_window_face_0".equals(tag)) {
            return new CustomWindowFaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_window_face is invalid. Received: " + tag);
        }
        case  LAYOUT_DISEASECHOOSEHINT: {
          if ("layout/disease_choose_hint_0".equals(tag)) {
            return new DiseaseChooseHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for disease_choose_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNT: {
          // fragment_account (57) starts the fragment_* cases, which continue through id 107,
          // across this helper and the next.
          if ("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERA3: {
          // The digit in the resource name is kept verbatim in the literal, giving
          // "layout/fragment_camera3_0". Only that exact string passes.
          if ("layout/fragment_camera3_0".equals(tag)) {
            return new FragmentCamera3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHARHISTORY: {
          if ("layout/fragment_char_history_0".equals(tag)) {
            return new FragmentCharHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_char_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAT: {
          if ("layout/fragment_chat_0".equals(tag)) {
            return new FragmentChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATSETTING: {
          if ("layout/fragment_chat_setting_0".equals(tag)) {
            return new FragmentChatSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTS: {
          if ("layout/fragment_contacts_0".equals(tag)) {
            return new FragmentContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSE: {
          if ("layout/fragment_course_0".equals(tag)) {
            return new FragmentCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMTAG: {
          if ("layout/fragment_custom_tag_0".equals(tag)) {
            return new FragmentCustomTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCTORFRIEND: {
          if ("layout/fragment_doctor_friend_0".equals(tag)) {
            return new FragmentDoctorFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_doctor_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDYNAMICIMAGELOOP: {
          if ("layout/fragment_dynamic_image_loop_0".equals(tag)) {
            return new FragmentDynamicImageLoopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dynamic_image_loop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINDICATOR: {
          if ("layout/fragment_indicator_0".equals(tag)) {
            return new FragmentIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYA: {
          // The fourteen fragment_journey_* cases, ids 68 to 81, all sit in this helper. Each
          // checks its own tag, so a view tagged for fragment_journey_a but looked up as
          // fragment_journey_b throws instead of receiving the wrong binding.
          if ("layout/fragment_journey_a_0".equals(tag)) {
            return new FragmentJourneyABindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_a is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYB: {
          if ("layout/fragment_journey_b_0".equals(tag)) {
            return new FragmentJourneyBBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_b is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYC1: {
          if ("layout/fragment_journey_c1_0".equals(tag)) {
            return new FragmentJourneyC1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_c1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYC2: {
          if ("layout/fragment_journey_c2_0".equals(tag)) {
            return new FragmentJourneyC2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_c2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYD: {
          if ("layout/fragment_journey_d_0".equals(tag)) {
            return new FragmentJourneyDBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_d is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYE: {
          if ("layout/fragment_journey_e_0".equals(tag)) {
            return new FragmentJourneyEBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_e is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYF: {
          if ("layout/fragment_journey_f_0".equals(tag)) {
            return new FragmentJourneyFBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_f is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYG: {
          if ("layout/fragment_journey_g_0".equals(tag)) {
            return new FragmentJourneyGBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_g is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYI: {
          if ("layout/fragment_journey_i_0".equals(tag)) {
            return new FragmentJourneyIBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_i is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYJ: {
          if ("layout/fragment_journey_j_0".equals(tag)) {
            return new FragmentJourneyJBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_j is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYJOIN: {
          // fragment_journey_join sorts between _j and _k by resource name, which is why its
          // constant is 78, between 77 and 79. Its tag still spells the name out in full.
          if ("layout/fragment_journey_join_0".equals(tag)) {
            return new FragmentJourneyJoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_join is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYK: {
          if ("layout/fragment_journey_k_0".equals(tag)) {
            return new FragmentJourneyKBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_k is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYL: {
          if ("layout/fragment_journey_l_0".equals(tag)) {
            return new FragmentJourneyLBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_l is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOURNEYM: {
          if ("layout/fragment_journey_m_0".equals(tag)) {
            return new FragmentJourneyMBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_journey_m is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKIT: {
          // fragment_kit (82) and fragment_kit_user (83) are distinct layouts. A view tagged
          // "layout/fragment_kit_user_0" passed with id 82 throws here.
          if ("layout/fragment_kit_0".equals(tag)) {
            return new FragmentKitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKITUSER: {
          if ("layout/fragment_kit_user_0".equals(tag)) {
            return new FragmentKitUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kit_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMASS: {
          if ("layout/fragment_mass_0".equals(tag)) {
            return new FragmentMassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mass is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMASSUSER: {
          if ("layout/fragment_mass_user_0".equals(tag)) {
            return new FragmentMassUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mass_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDICAL: {
          if ("layout/fragment_medical_0".equals(tag)) {
            return new FragmentMedicalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_medical is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDICALDETAILS: {
          if ("layout/fragment_medical_details_0".equals(tag)) {
            return new FragmentMedicalDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_medical_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMODELMANAGER: {
          if ("layout/fragment_model_manager_0".equals(tag)) {
            return new FragmentModelManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_model_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYINSPECT: {
          if ("layout/fragment_my_inspect_0".equals(tag)) {
            return new FragmentMyInspectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_inspect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHARMACY: {
          // The fragment_pharmacy_* family takes ids 92 to 96, all resolving to methodIndex 1.
          if ("layout/fragment_pharmacy_0".equals(tag)) {
            return new FragmentPharmacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pharmacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHARMACYDETAILS: {
          if ("layout/fragment_pharmacy_details_0".equals(tag)) {
            return new FragmentPharmacyDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pharmacy_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHARMACYHISTORY: {
          if ("layout/fragment_pharmacy_history_0".equals(tag)) {
            return new FragmentPharmacyHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pharmacy_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHARMACYPREVIEW: {
          if ("layout/fragment_pharmacy_preview_0".equals(tag)) {
            return new FragmentPharmacyPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pharmacy_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHARMACYREMIND: {
          if ("layout/fragment_pharmacy_remind_0".equals(tag)) {
            return new FragmentPharmacyRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pharmacy_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACY: {
          if ("layout/fragment_privacy_0".equals(tag)) {
            return new FragmentPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQR: {
          if ("layout/fragment_qr_0".equals(tag)) {
            return new FragmentQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRELEVANCEACCOUNT: {
          if ("layout/fragment_relevance_account_0".equals(tag)) {
            return new FragmentRelevanceAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_relevance_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          // Internal id 100 is the last in this block, since (100 - 1) / 50 = 1.
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          // The message names the layout belonging to this case, that is, the one the caller asked
          // for. Where the view actually came from can only be read off the received tag printed
          // after it.
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
    }
    // Reached only if an id from 51 to 100 has no case above.
    return null;
  }

  /**
   * Covers ids 101 to 142, from fragment_splash to window_update, and is selected when (id - 1) /
   * 50 equals 2. It holds 42 cases rather than 50 because the constants end at 142.
   */
  private final ViewDataBinding getDataBinderForLayouts101To142(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
        case  LAYOUT_FRAGMENTSPLASH: {
          // fragment_splash is id 101, and (101 - 1) / 50 = 2 sends it here rather than to the
          // middle helper.
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAG: {
          if ("layout/fragment_tag_0".equals(tag)) {
            return new FragmentTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTAGSELECT: {
          if ("layout/fragment_tag_select_0".equals(tag)) {
            return new FragmentTagSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tag_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEST: {
          if ("layout/fragment_test_0".equals(tag)) {
            return new FragmentTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTXVOD: {
          if ("layout/fragment_tx_vod_0".equals(tag)) {
            return new FragmentTxVodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tx_vod is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNSUBSCRIBE: {
          if ("layout/fragment_unsubscribe_0".equals(tag)) {
            return new FragmentUnsubscribeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unsubscribe is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOTX: {
          if ("layout/fragment_video_tx_0".equals(tag)) {
            return new FragmentVideoTxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_tx is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPTY: {
          // item_empty (108) and item_update (109) are built here like any other layout. The item_
          // prefix gives them no special path.
          if ("layout/item_empty_0".equals(tag)) {
            return new ItemEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUPDATE: {
          if ("layout/item_update_0".equals(tag)) {
            return new ItemUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_update is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPFRAGMENT: {
          // map_fragment (110) is matched on its own literal. Its name order, not its
          // fragment-like role, decides which helper holds it.
          if ("layout/map_fragment_0".equals(tag)) {
            return new MapFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PATIENTDATA: {
          if ("layout/patient_data_0".equals(tag)) {
            return new PatientDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for patient_data is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMMONTITLE: {
          if ("layout/view_common_title_0".equals(tag)) {
            return new ViewCommonTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_common_title is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMFOLD: {
          if ("layout/view_item_fold_0".equals(tag)) {
            return new ViewItemFoldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_fold is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOTIFICATIONLAYOUT: {
          if ("layout/view_notification_layout_0".equals(tag)) {
            return new ViewNotificationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_notification_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOTIFY: {
          if ("layout/view_notify_0".equals(tag)) {
            return new ViewNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_notify is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTXCONTROL: {
          if ("layout/view_tx_control_0".equals(tag)) {
            return new ViewTxControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_tx_control is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWACCOUNT: {
          // window_account (117) opens the window_* cases, which make up the rest of this switch
          // up to id 142.
          if ("layout/window_account_0".equals(tag)) {
            return new WindowAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_account is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWALBUM: {
          if ("layout/window_album_0".equals(tag)) {
            return new WindowAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_album is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWCHAT: {
          if ("layout/window_chat_0".equals(tag)) {
            return new WindowChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWCOMMENTINPUT: {
          if ("layout/window_comment_input_0".equals(tag)) {
            return new WindowCommentInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_comment_input is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWCOMMENTINPUTEMOJI: {
          // window_comment_input (120) and window_comment_input_emoji (121) differ only by a
          // suffix, and the exact comparison keeps them apart.
          if ("layout/window_comment_input_emoji_0".equals(tag)) {
            return new WindowCommentInputEmojiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_comment_input_emoji is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWDATEPICKER: {
          if ("layout/window_date_picker_0".equals(tag)) {
            return new WindowDatePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_date_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWFACE: {
          if ("layout/window_face_0".equals(tag)) {
            return new WindowFaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_face is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWFRIENDAPPLY: {
          if ("layout/window_friend_apply_0".equals(tag)) {
            return new WindowFriendApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_friend_apply is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWINFORM: {
          if ("layout/window_inform_0".equals(tag)) {
            return new WindowInformBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_inform is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWINFORMINPUT: {
          if ("layout/window_inform_input_0".equals(tag)) {
            return new WindowInformInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_inform_input is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWJOURNEY: {
          if ("layout/window_journey_0".equals(tag)) {
            return new WindowJourneyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_journey is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWMESSAGEMENU: {
          if ("layout/window_message_menu_0".equals(tag)) {
            return new WindowMessageMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_message_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWMORE: {
          if ("layout/window_more_0".equals(tag)) {
            return new WindowMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_more is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWPATIENTDATAHINT: {
          if ("layout/window_patient_data_hint_0".equals(tag)) {
            return new WindowPatientDataHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_patient_data_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWPERMISSIONS: {
          if ("layout/window_permissions_0".equals(tag)) {
            return new WindowPermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWPHARMACYREMARK: {
          if ("layout/window_pharmacy_remark_0".equals(tag)) {
            return new WindowPharmacyRemarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_pharmacy_remark is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWPRIVACY: {
          if ("layout/window_privacy_0".equals(tag)) {
            return new WindowPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWRELEVANCE: {
          if ("layout/window_relevance_0".equals(tag)) {
            return new WindowRelevanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_relevance is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWREMIND: {
          if ("layout/window_remind_0".equals(tag)) {
            return new WindowRemindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_remind is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWSHARE: {
          if ("layout/window_share_0".equals(tag)) {
            return new WindowShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_share is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWSPASHUSER: {
          if ("layout/window_spash_user_0".equals(tag)) {
            return new WindowSpashUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_spash_user is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWTAG: {
          // window_tag (138) comes before window_tag_add (139), window_tag_double_click_hint (140)
          // and window_tag_hint (141) because the shorter name sorts first. All four need their
          // own exact tag.
          if ("layout/window_tag_0".equals(tag)) {
            return new WindowTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWTAGADD: {
          if ("layout/window_tag_add_0".equals(tag)) {
            return new WindowTagAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_tag_add is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWTAGDOUBLECLICKHINT: {
          if ("layout/window_tag_double_click_hint_0".equals(tag)) {
            return new WindowTagDoubleClickHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_tag_double_click_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWTAGHINT: {
          if ("layout/window_tag_hint_0".equals(tag)) {
            return new WindowTagHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_tag_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_WINDOWUPDATE: {
          // window_update is internal id 142, the highest, and (142 - 1) / 50 = 2.
          if ("layout/window_update_0".equals(tag)) {
            return new WindowUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_update is invalid. Received: " + tag);
        }
    }
    // Reached only if an id from 101 to 142 has no case above. Ids 143 to 150 would also end here,
    // but no constant has those values.
    return null;
  }

  /**
   * Builds the binding for a layout with a single root view. layoutId is an R.layout resource id:
   * it is translated to an internal id, the view's tag is read and must be non-null, and the
   * internal id picks a helper. Returns null for resource ids this mapper does not own, so the
   * caller can try other mappers. Throws RuntimeException for a null tag, and the helper throws
   * IllegalArgumentException for a tag that does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, so a resource id from another module yields
    // 0 and skips the whole branch.
    int localizedLayoutId = layoutResToInternalId.get(layoutId);
    // Inside this branch the layout is known to belong to this module. A missing tag is therefore
    // treated as an error instead of as a reason to return null.
    if(localizedLayoutId > 0) {
      // The tag is read once and handed down, so the helper compares the same object that was
      // null-checked here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag fails here, before any helper runs. Without this check the helper would
        // reject it with IllegalArgumentException, because no literal equals null.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per helper method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked example: id 1 gives (1 - 1) / 50 = 0, id 50 gives 49 / 50 = 0, id 51 gives 50 / 50
      // = 1, and id 142 gives 141 / 50 = 2. Integer division truncates, and subtracting 1 first
      // keeps each multiple of 50 inside the block that it ends.
      if(methodIndex == 0) {
        return getDataBinderForLayouts1To50(component, view, localizedLayoutId, tag);
      }
      // methodIndex 1 covers internal ids 51 through 100.
      if(methodIndex == 1) {
        return getDataBinderForLayouts51To100(component, view, localizedLayoutId, tag);
      }
      // methodIndex 2 covers 101 through 150, though only ids up to 142 have cases. No index above
      // 2 has a branch.
      if(methodIndex == 2) {
        return getDataBinderForLayouts101To142(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for unknown resource ids, and for a methodIndex above 2, which the current constants
    // never produce.
    return null;
  }

  /**
   * Variant for a layout whose root is an array of views. Returns null for a null or empty array
   * and for resource ids not in layoutResToInternalId. For a registered id it only checks that the
   * first view has a tag, throwing RuntimeException if not. Every path that does not throw ends in
   * return null, so this mapper never builds a binding from an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes before views[0] is read, so an empty array cannot cause an
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutResToInternalId.get(layoutId);
    // Same ownership test as the single-view method. An unknown resource id skips the tag check
    // and never reads an array element.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; no other element of the array is read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to an R.layout id. Returns 0 when the tag is null
   * or is not one of the 142 keys. Example: "layout/fragment_qr_0" returns R.layout.fragment_qr,
   * which getDataBinder would map to internal id 98 and route to the middle helper.
   */
  @Override
  public int getLayoutId(String tag) {
    // Short-circuits a null tag. The result is the same 0 that an unknown key produces below, so
    // callers cannot tell the two cases apart.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers that nested class's initialization,
    // so the 142-entry map is only built once a tag lookup is actually made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary unboxes the Integer only when it is non-null, so an unknown tag yields 0 instead
    // of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for a binding-variable id in InnerBrLookup. Unlike getLayoutId
   * there is no default: an id outside 0 to 30 gives null, because SparseArray.get returns null
   * for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup, which fills its 31 entries before the get
    // runs.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the id-to-name table for binding variables. As a nested static class it is initialized
   * separately from the outer class, only when sKeys is first touched, so getDataBinder alone
   * never builds this table. The private constructor means only the static map is ever used.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 31 equals the number of put calls. Keys run from 0 to 30 without gaps, so
     * every id in that range has a name.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(31);

    static {
      // Id 0 is "_all", the entry the data binding library reserves for a change notification that
      // covers every variable at once.
      sKeys.put(0, "_all");
      // Keys follow the ASCII order of the names, so uppercase letters sort before lowercase:
      // "aVm" (1) precedes "amb" (2), and "chVm" (4) precedes "chat" (5). An id therefore cannot
      // be worked out from a name without the whole table.
      sKeys.put(1, "aVm");
      sKeys.put(2, "amb");
      sKeys.put(3, "ce");
      sKeys.put(4, "chVm");
      sKeys.put(5, "chat");
      sKeys.put(6, "comment");
      sKeys.put(7, "dub");
      sKeys.put(8, "fb");
      sKeys.put(9, "fv");
      sKeys.put(10, "informStr");
      sKeys.put(11, "journeyA");
      sKeys.put(12, "journeyB");
      sKeys.put(13, "journeyC1");
      sKeys.put(14, "journeyC2");
      sKeys.put(15, "journeyD");
      sKeys.put(16, "journeyE");
      sKeys.put(17, "journeyF");
      sKeys.put(18, "journeyG");
      sKeys.put(19, "kvm");
      sKeys.put(20, "lvm");
      sKeys.put(21, "mChat");
      sKeys.put(22, "msgVm");
      sKeys.put(23, "pvm");
      sKeys.put(24, "reasons");
      sKeys.put(25, "svm");
      sKeys.put(26, "time");
      sKeys.put(27, "timeLine");
      sKeys.put(28, "ts");
      sKeys.put(29, "txVm");
      // Id 30 is the highest; convertBrIdToString(31) returns null.
      sKeys.put(30, "us");
    }

    /**
     * The private constructor prevents instances; the class only carries the static table.
     */
    private InnerBrLookup() {}
  }

  /**
   * Maps tag strings to resource ids for getLayoutId. Its keys are exactly the literals the
   * helpers' cases test against. A tag that getLayoutId resolves is therefore also accepted by
   * getDataBinder for the returned id, provided the view carries that tag. The map is built on
   * first access to sKeys, independently of the outer class's initialization.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Holds 142 entries, one per LAYOUT_* constant. Each value is also a key of
     * layoutResToInternalId, which is what lets a result of getLayoutId be fed back into
     * getDataBinder.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(142);

    static {
      // Example round trip: "layout/act_add_book_0" → R.layout.act_add_book → internal id 1 →
      // getDataBinderForLayouts1To50, whose first case checks this same string and builds
      // ActAddBookBindingImpl.
      sKeys.put("layout/act_add_book_0", R.layout.act_add_book);
      sKeys.put("layout/act_chat_0", R.layout.act_chat);
      sKeys.put("layout/act_comment_0", R.layout.act_comment);
      sKeys.put("layout/act_comment_des_0", R.layout.act_comment_des);
      sKeys.put("layout/act_diary_book_0", R.layout.act_diary_book);
      sKeys.put("layout/act_diary_cover_0", R.layout.act_diary_cover);
      sKeys.put("layout/act_scan_0", R.layout.act_scan);
      sKeys.put("layout/act_write_diary_0", R.layout.act_write_diary);
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
      sKeys.put("layout/activity_common_words_0", R.layout.activity_common_words);
      sKeys.put("layout/activity_comword_manage_0", R.layout.activity_comword_manage);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_main_web_0", R.layout.activity_main_web);
      sKeys.put("layout/binder_account_0", R.layout.binder_account);
      sKeys.put("layout/binder_account_doctor_0", R.layout.binder_account_doctor);
      sKeys.put("layout/binder_account_msg_0", R.layout.binder_account_msg);
      sKeys.put("layout/binder_album_0", R.layout.binder_album);
      sKeys.put("layout/binder_chat_mine_0", R.layout.binder_chat_mine);
      sKeys.put("layout/binder_chat_other_0", R.layout.binder_chat_other);
      sKeys.put("layout/binder_chat_time_0", R.layout.binder_chat_time);
      sKeys.put("layout/binder_comment_0", R.layout.binder_comment);
      sKeys.put("layout/binder_comment_des_0", R.layout.binder_comment_des);
      sKeys.put("layout/binder_comment_head_0", R.layout.binder_comment_head);
      sKeys.put("layout/binder_contact_0", R.layout.binder_contact);
      sKeys.put("layout/binder_course_0", R.layout.binder_course);
      sKeys.put("layout/binder_doctor_friend_0", R.layout.binder_doctor_friend);
      sKeys.put("layout/binder_head_comprehensive_0", R.layout.binder_head_comprehensive);
      sKeys.put("layout/binder_indicator_0", R.layout.binder_indicator);
      sKeys.put("layout/binder_inform_content_0", R.layout.binder_inform_content);
      sKeys.put("layout/binder_inform_title_0", R.layout.binder_inform_title);
      sKeys.put("layout/binder_input_more_0", R.layout.binder_input_more);
      sKeys.put("layout/binder_inspect_0", R.layout.binder_inspect);
      sKeys.put("layout/binder_item_add_0", R.layout.binder_item_add);
      sKeys.put("layout/binder_item_group_send_0", R.layout.binder_item_group_send);
      sKeys.put("layout/binder_item_image_0", R.layout.binder_item_image);
      sKeys.put("layout/binder_item_pharmacy_0", R.layout.binder_item_pharmacy);
      sKeys.put("layout/binder_item_remind_cover_0", R.layout.binder_item_remind_cover);
      sKeys.put("layout/binder_item_search_cons_0", R.layout.binder_item_search_cons);
      sKeys.put("layout/binder_kit_home_0", R.layout.binder_kit_home);
      sKeys.put("layout/binder_medical_0", R.layout.binder_medical);
      sKeys.put("layout/binder_pharmacy_manager_0", R.layout.binder_pharmacy_manager);
      sKeys.put("layout/binder_relevance_account_0", R.layout.binder_relevance_account);
      sKeys.put("layout/binder_search_chat_0", R.layout.binder_search_chat);
      sKeys.put("layout/binder_search_comprehensive_0", R.layout.binder_search_comprehensive);
      sKeys.put("layout/binder_search_drug_0", R.layout.binder_search_drug);
      sKeys.put("layout/binder_tag_0", R.layout.binder_tag);
      sKeys.put("layout/binder_tag_new_0", R.layout.binder_tag_new);
      sKeys.put("layout/binder_tag_title_0", R.layout.binder_tag_title);
      sKeys.put("layout/binder_tag_user_0", R.layout.binder_tag_user);
      sKeys.put("layout/binder_test_0", R.layout.binder_test);
      sKeys.put("layout/binder_time_line_0", R.layout.binder_time_line);
      sKeys.put("layout/binder_user_status_message_0", R.layout.binder_user_status_message);
      sKeys.put("layout/binder_view_fold_0", R.layout.binder_view_fold);
      sKeys.put("layout/custom_notify_0", R.layout.custom_notify);
      sKeys.put("layout/custom_window_face_0", R.layout.custom_window_face);
      sKeys.put("layout/disease_choose_hint_0", R.layout.disease_choose_hint);
      sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
      // Keys keep the resource name verbatim, digits included. The trailing "_0" is part of every
      // key, and a tag lacking it maps to 0.
      sKeys.put("layout/fragment_camera3_0", R.layout.fragment_camera3);
      sKeys.put("layout/fragment_char_history_0", R.layout.fragment_char_history);
      sKeys.put("layout/fragment_chat_0", R.layout.fragment_chat);
      sKeys.put("layout/fragment_chat_setting_0", R.layout.fragment_chat_setting);
      sKeys.put("layout/fragment_contacts_0", R.layout.fragment_contacts);
      sKeys.put("layout/fragment_course_0", R.layout.fragment_course);
      sKeys.put("layout/fragment_custom_tag_0", R.layout.fragment_custom_tag);
      sKeys.put("layout/fragment_doctor_friend_0", R.layout.fragment_doctor_friend);
      sKeys.put("layout/fragment_dynamic_image_loop_0", R.layout.fragment_dynamic_image_loop);
      sKeys.put("layout/fragment_indicator_0", R.layout.fragment_indicator);
      sKeys.put("layout/fragment_journey_a_0", R.layout.fragment_journey_a);
      sKeys.put("layout/fragment_journey_b_0", R.layout.fragment_journey_b);
      sKeys.put("layout/fragment_journey_c1_0", R.layout.fragment_journey_c1);
      sKeys.put("layout/fragment_journey_c2_0", R.layout.fragment_journey_c2);
      sKeys.put("layout/fragment_journey_d_0", R.layout.fragment_journey_d);
      sKeys.put("layout/fragment_journey_e_0", R.layout.fragment_journey_e);
      sKeys.put("layout/fragment_journey_f_0", R.layout.fragment_journey_f);
      sKeys.put("layout/fragment_journey_g_0", R.layout.fragment_journey_g);
      sKeys.put("layout/fragment_journey_i_0", R.layout.fragment_journey_i);
      sKeys.put("layout/fragment_journey_j_0", R.layout.fragment_journey_j);
      sKeys.put("layout/fragment_journey_join_0", R.layout.fragment_journey_join);
      sKeys.put("layout/fragment_journey_k_0", R.layout.fragment_journey_k);
      sKeys.put("layout/fragment_journey_l_0", R.layout.fragment_journey_l);
      sKeys.put("layout/fragment_journey_m_0", R.layout.fragment_journey_m);
      sKeys.put("layout/fragment_kit_0", R.layout.fragment_kit);
      sKeys.put("layout/fragment_kit_user_0", R.layout.fragment_kit_user);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_mass_0", R.layout.fragment_mass);
      sKeys.put("layout/fragment_mass_user_0", R.layout.fragment_mass_user);
      sKeys.put("layout/fragment_medical_0", R.layout.fragment_medical);
      sKeys.put("layout/fragment_medical_details_0", R.layout.fragment_medical_details);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_model_manager_0", R.layout.fragment_model_manager);
      sKeys.put("layout/fragment_my_inspect_0", R.layout.fragment_my_inspect);
      sKeys.put("layout/fragment_pharmacy_0", R.layout.fragment_pharmacy);
      sKeys.put("layout/fragment_pharmacy_details_0", R.layout.fragment_pharmacy_details);
      sKeys.put("layout/fragment_pharmacy_history_0", R.layout.fragment_pharmacy_history);
      sKeys.put("layout/fragment_pharmacy_preview_0", R.layout.fragment_pharmacy_preview);
      sKeys.put("layout/fragment_pharmacy_remind_0", R.layout.fragment_pharmacy_remind);
      sKeys.put("layout/fragment_privacy_0", R.layout.fragment_privacy);
      sKeys.put("layout/fragment_qr_0", R.layout.fragment_qr);
      sKeys.put("layout/fragment_relevance_account_0", R.layout.fragment_relevance_account);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/fragment_tag_0", R.layout.fragment_tag);
      sKeys.put("layout/fragment_tag_select_0", R.layout.fragment_tag_select);
      sKeys.put("layout/fragment_test_0", R.layout.fragment_test);
      sKeys.put("layout/fragment_tx_vod_0", R.layout.fragment_tx_vod);
      sKeys.put("layout/fragment_unsubscribe_0", R.layout.fragment_unsubscribe);
      sKeys.put("layout/fragment_video_tx_0", R.layout.fragment_video_tx);
      sKeys.put("layout/item_empty_0", R.layout.item_empty);
      sKeys.put("layout/item_update_0", R.layout.item_update);
      // This key also follows the plain resource name. Being looked up by string, it does not
      // matter here that map_fragment is numbered outside the fragment_* run.
      sKeys.put("layout/map_fragment_0", R.layout.map_fragment);
      sKeys.put("layout/patient_data_0", R.layout.patient_data);
      sKeys.put("layout/view_common_title_0", R.layout.view_common_title);
      sKeys.put("layout/view_item_fold_0", R.layout.view_item_fold);
      sKeys.put("layout/view_notification_layout_0", R.layout.view_notification_layout);
      sKeys.put("layout/view_notify_0", R.layout.view_notify);
      sKeys.put("layout/view_tx_control_0", R.layout.view_tx_control);
      sKeys.put("layout/window_account_0", R.layout.window_account);
      sKeys.put("layout/window_album_0", R.layout.window_album);
      sKeys.put("layout/window_chat_0", R.layout.window_chat);
      sKeys.put("layout/window_comment_input_0", R.layout.window_comment_input);
      sKeys.put("layout/window_comment_input_emoji_0", R.layout.window_comment_input_emoji);
      sKeys.put("layout/window_date_picker_0", R.layout.window_date_picker);
      sKeys.put("layout/window_face_0", R.layout.window_face);
      sKeys.put("layout/window_friend_apply_0", R.layout.window_friend_apply);
      sKeys.put("layout/window_inform_0", R.layout.window_inform);
      sKeys.put("layout/window_inform_input_0", R.layout.window_inform_input);
      sKeys.put("layout/window_journey_0", R.layout.window_journey);
      sKeys.put("layout/window_message_menu_0", R.layout.window_message_menu);
      sKeys.put("layout/window_more_0", R.layout.window_more);
      sKeys.put("layout/window_patient_data_hint_0", R.layout.window_patient_data_hint);
      sKeys.put("layout/window_permissions_0", R.layout.window_permissions);
      sKeys.put("layout/window_pharmacy_remark_0", R.layout.window_pharmacy_remark);
      sKeys.put("layout/window_privacy_0", R.layout.window_privacy);
      sKeys.put("layout/window_relevance_0", R.layout.window_relevance);
      sKeys.put("layout/window_remind_0", R.layout.window_remind);
      sKeys.put("layout/window_share_0", R.layout.window_share);
      sKeys.put("layout/window_spash_user_0", R.layout.window_spash_user);
      sKeys.put("layout/window_tag_0", R.layout.window_tag);
      sKeys.put("layout/window_tag_add_0", R.layout.window_tag_add);
      sKeys.put("layout/window_tag_double_click_hint_0", R.layout.window_tag_double_click_hint);
      sKeys.put("layout/window_tag_hint_0", R.layout.window_tag_hint);
      // This is the last of the 142 entries; any tag with no entry here makes getLayoutId return
      // 0.
      sKeys.put("layout/window_update_0", R.layout.window_update);
    }

    /**
     * The private constructor prevents instances; getLayoutId only reads the static map.
     */
    private InnerLayoutIdLookup() {}
  }
}
