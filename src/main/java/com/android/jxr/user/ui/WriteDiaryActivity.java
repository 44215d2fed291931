/*
 * Drives a screen for composing a diary entry, a post or a similar note, set up from launch
 * arguments. The screen has an ordered image strip, a title, and content text that gets emoji
 * images, highlighted #topics with server suggestions, and per-line size toggling. Bottom sheets
 * set the date, mood, place, circle and privacy fields, which are kept in member fields and copied
 * into a WriteBody when saving or publishing. Drafts live as a JSON array in DraftStorage, and
 * launching with an "id" restores the matching draft through backData. Publishing uploads each
 * local image path through OssManager, posts the body through the view model, prunes matching
 * drafts and posts a WebViewEvent before closing. imageList is shared by the adapter, the drag
 * helper, the menus and the activity results; after each add or delete its placeholders are
 * removed and one is re-added.
 */
package com.android.jxr.user.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.CommonLayoutManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.MultiTypeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import album.ImageFolder;
import album.ImageItem;

import app.event.EventBus;

import callback.MomentsSheetCallback;
import callback.MoonSheetCallback;
import callback.PermissionSheetCallback;
import callback.ShareSheetListener;

import com.android.jxr.R;
import com.android.jxr.common.base.BaseCommonFragment;
import com.android.jxr.common.window.MoreFuncWindow;
import com.android.jxr.databinding.ActWriteDiaryBinding;
import com.android.jxr.im.uikit.component.face.FaceManager;
import com.android.jxr.message.window.HintWindow;
import com.android.jxr.user.adapter.MenuAdapter;
import com.android.jxr.user.adapter.PlaceAdapter;
import com.android.jxr.user.adapter.TalkAboutAdapter;
import com.android.jxr.user.base.BaseDialog;
import com.android.jxr.user.binder.AddBinder;
import com.android.jxr.user.binder.ImageBinder;
import com.android.jxr.user.event.WebViewEvent;
import com.android.jxr.user.ui.vm.WriteVM;
import com.bean.user.MomentsBean;
import com.bean.user.MoonBean;
import com.bean.user.PlaceBean;
import com.bean.user.TalkAboutBean;
import com.bean.user.UploadImgBean;
import com.bean.user.body.WriteBody;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.common.SpaceItemDecoration;
import com.network.callback.BaseCallBack;
import com.utils.PermissionUtil;
import com.utils.ViewUtil;
import com.widgets.CompatEditText;
import com.widgets.CompatTextView;
import com.winfo.photoselector.edit.IMGEditForCircleActivity;

import app.config.AppConstants;


import app.edit.cache.EditCache;
import app.edit.cache.FileManager;

import picker.PickerDialog;
import picker.TimePickerBuilder;

import input.InputListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import callback.FragmentCallback;

import loader.ImageLoaderHelper;

import app.account.AccountManager;
import app.account.OssManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.ImagePickerHelper;
import picker.ImageSelector;

import app.popup2.EmojiPanel;

import sheet.BottomSheetFactory;
import sheet.MomentsSheetFactory;
import sheet.MoonSheetFactory;

import app.ui.AppToast;

import touch.TouchListener;

import app.date.DeviceUtils;
import app.date.DraftStorage;
import app.date.GsonUtil;
import app.date.ImageLoader;
import app.date.Logger;
import app.date.ScreenUtil;

/**
 * Keeps all editing state in fields and implements the item-click, fragment, input and view-model
 * navigator callbacks, so adapters, sheets, the keyboard helper and the view model call back into
 * this one object.
 */
public class WriteDiaryActivity extends BaseCommonFragment<ActWriteDiaryBinding, WriteVM>
        implements OnItemClickListener, FragmentCallback,
        InputListener, WriteVM.Navigator {


    private static final String TAG = "WriteDiaryActivity";

    /**
     * Value of the launch JSON "type" for a post; posts hide the date and mood rows and are saved
     * without mood, note time or diary book id.
     */
    public static final int TYPE_POST = 1;

    /**
     * Value of "type" for a diary entry; readLaunchJson also accepts 2, which only changes the
     * page title.
     */
    public static final int TYPE_DIARY = 0;

    /**
     * Renders imageList: String entries go through ImageBinder, and Integer entries show the add
     * tile through AddBinder.
     */
    private MultiTypeAdapter imageAdapter;

    /**
     * Local image paths (Strings) plus a placeholder Integer: 1 marks an empty strip and 0 a
     * partly filled one, with none once nine images are present. Placeholders are removed by value
     * with boxed Integers, because remove(int) would delete by index instead.
     */
    private final ArrayList<Object> imageList = new ArrayList<>();

    private final int maxCount = 9;

    private TalkAboutAdapter talkAboutAdapter;

    /**
     * Content length seen by the last restyle. It starts at -1 so the first non-empty edit differs
     * and gets styled, while the equal-length pass caused by setText is skipped.
     */
    private int contentLength = -1;

    /**
     * Cursor position captured before the content watcher re-sets the text; restoreSelection puts
     * it back.
     */
    private int selectIndex = 0;

    private MoonSheetFactory.MoonSheetBuilder moonSheet;

    private MomentsSheetFactory.MomentsSheetBuilder momentsSheet;

    private BottomSheetFactory.BottomSheetBuilder permissionSheet;

    private BottomSheetFactory.BottomSheetBuilder placeSheet;

    private BottomSheetFactory.BottomSheetBuilder cancelSheet;

    /**
     * Topics picked or created from suggestions. They are sent with the body and pruned by
     * removeUnmatchedTopics once their "#name " text disappears.
     */
    private List<TalkAboutBean.Topic> topics = new ArrayList<>();

    /**
     * 隐私
     */
    private int privacy = 1;
    /**
     * Attached in initData and detached in onDestroy.
     */
    public ImagePickerHelper imagePickerHelper;

    /**
     * Tracks content focus so the keyboard toolbar shows only while the content field is focused,
     * including when the keyboard reappears.
     */
    private boolean contentFocused;

    /**
     * Launch type: TYPE_DIARY, TYPE_POST or 2. It defaults to 0 and is overwritten by
     * readLaunchJson.
     */
    private int type = 0;

    /**
     * 0 when saving a draft and 1 when publishing. It is copied into the WriteBody, and
     * saveCacheDraft checks it to choose between uploading and closing.
     */
    private int issueType = 0;

    /**
     * Id of the draft being edited, taken from the launch JSON; an empty string means a new entry.
     */
    private String diaryId;

    private String circleId;

    private String cityId;

    private String hospitalId;

    private String illnessId;

    /**
     * Mood image URL. It is replaced by the first mood when the list loads, and by the chosen mood
     * when the user picks one.
     */
    private String moodUrl = "";

    private String circleName;

    private String circleIcon;

    private String diaryBookId;

    /**
     * Default mood name, also used to preselect the mood in the sheet.
     */
    private String moonName = "快乐";

    /**
     * Weather string from the last onWeatherLoaded; it goes into the body only when a place is
     * set.
     */
    private String weather;

    /**
     * Selected date as yyyy-MM-dd text; initDefaults sets it to today.
     */
    private String noteTime;

    /**
     * Formats today's date for the default note time and for the WriteBody's creation date.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Place text for the body: "city·address", a bare address, or null for no place. backData
     * shows the part after "·".
     */
    private String place;

    /**
     * Bold flag for each content line, indexed by line. It grows as lines appear and is flipped by
     * setTextStyle.
     */
    private final List<Boolean> boldLines = new ArrayList<>();

    /**
     * City from the last weather lookup; it prefixes place addresses and becomes a row in the
     * place sheet.
     */
    private String cityName;

    /**
     * Last cursor start recorded by onSelectionChanged; setTextStyle toggles the line around it
     * and the size click restores it.
     */
    private int selectionPos = -1;

    /**
     * Cleared during the size toggle so selection changes caused by setText do not overwrite
     * selectionPos.
     */
    private boolean recordSelection = true;

    /**
     * When true, the next setTextStyle flips the bold state of the cursor's line; each call resets
     * it to false.
     */
    private boolean toggleSize = true;

    /**
     * Drafts decoded from DraftStorage. It stays null until saveCacheDraft or readLaunchJson loads
     * it, and while null uploadWrite skips pruning.
     */
    public ArrayList<WriteBody> draftList;

    /**
     * Launch JSON "city" object; its "id" is sent when loading circles.
     */
    private JSONObject cityJson;

    /**
     * Launch JSON "userInfo" object; its "sex" is sent when loading circles.
     */
    private JSONObject userInfoJson;

    /**
     * Built once by initTimePicker and shown from the date row.
     */
    private PickerDialog timePicker;

    /**
     * Circle chosen in the sheet; onMomentsSelected reads its city, hospital or illness list.
     */
    private MomentsBean momentsBean;

    /**
     * Lets the user reorder images with a long-press drag; swiping is off. Each move edits
     * imageList so the data matches the new order.
     */
    public ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public void clearView(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Clears any background set while dragging and redraws the whole strip once the drag
            // ends.
            viewHolder.itemView.setBackgroundColor(0);
            imageAdapter.notifyDataSetChanged();
        }

        @Override
        public int getMovementFlags(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            // Grid or CommonLayoutManager layouts, such as the image strip set up in initData,
            // drag in four directions; plain linear lists drag only vertically, and any other
            // layout not at all.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager || recyclerView.getLayoutManager() instanceof CommonLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {//列表
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlags = 0;
            }
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder, @NotNull RecyclerView.ViewHolder target) {
            //得到当拖拽的viewHolder的Position
            int fromPosition = viewHolder.getAdapterPosition();
            //拿到当前拖拽到的item的viewHolder
            int toPosition = target.getAdapterPosition();
            // Moves the dragged item by adjacent swaps so the items in between shift by one.
            // Example: moving from 0 to 2 swaps 0↔1 and then 1↔2, so [a,b,c] becomes [b,c,a].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(imageList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(imageList, i, i - 1);
                }
            }
            // Returning true reports the move as applied, so dragging continues with the new
            // positions.
            imageAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(@NotNull RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

    });

    /**
     * 获取WriteVM
     *
     */
    @Override
    public WriteVM createViewModel() {
        // Passes this fragment to the view model as its navigator.
        return new WriteVM(getContext(), this);
    }

    /**
     * 初始化参数
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initData() {
        // The adapters and listeners are set up before readLaunchJson, which may restore a draft
        // into imageList and the text fields, or open the album.
        Logger.INSTANCE.info("WriteDiaryActivity", "initGlobalParams");
        imagePickerHelper = new ImagePickerHelper();
        imagePickerHelper.attach(Objects.requireNonNull(getActivity()), getHostContext(), this);
        binding.rvImage.setLayoutManager(new CommonLayoutManager(getHostContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvImage.addItemDecoration(new SpaceItemDecoration(Objects.requireNonNull(getContext()), LinearLayoutManager.HORIZONTAL, 12));
        imageAdapter = new MultiTypeAdapter();
        imageAdapter.register(String.class, new ImageBinder(this));
        imageAdapter.register(Integer.class, new AddBinder(this::onAddClick));
        // The strip starts with the placeholder 1, so the add tile is its only item.
        imageList.add(1);
        imageAdapter.setItems(imageList);
        binding.rvImage.setAdapter(imageAdapter);
        binding.rvImage.setHasFixedSize(true);
        talkAboutAdapter = new TalkAboutAdapter(getHostContext());
        binding.rvTalkAbout.setLayoutManager(new LinearLayoutManager(getHostContext()));
        talkAboutAdapter.setOnItemClickListener(this);
        binding.rvTalkAbout.setAdapter(talkAboutAdapter);
        // Built up front so the date row can show it right away.
        initTimePicker();
        binding.etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.INSTANCE.info("WriteDiaryActivity", "initGlobalParams etTitle beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.INSTANCE.info("WriteDiaryActivity", "initGlobalParams etTitle onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.INSTANCE.info("WriteDiaryActivity", "initGlobalParams etTitle afterTextChanged s: " + s.toString());
                // Shows the title length over 20, e.g. "7/20".
                binding.tvTitleNum.setText(s.toString().length() + "/20");
            }
        });
        CompatEditText etContent = binding.etContent;
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.INSTANCE.info("WriteDiaryActivity", "initGlobalParams etContent beforeTextChanged start: " + start);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.INSTANCE.info("WriteDiaryActivity", "initGlobalParams etContent onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.INSTANCE.info("WriteDiaryActivity", "initGlobalParams etContent afterTextChanged s: " + s.toString());
                if (binding.etContent.getText() != null) {
                    // Empty content resets the options panel and the counter and skips restyling.
                    // The publish button is disabled on this path.
                    if (binding.etContent.getText().toString().isEmpty()) {
                        Logger.INSTANCE.warn("WriteDiaryActivity", "initGlobalParams etContent afterTextChanged etContent is null!");
                        binding.tvIssue.setBackground(Objects.requireNonNull(getContext()).getDrawable(R.drawable.bg_issue_n));
                        binding.tvIssue.setTextColor(getResources().getColor(R.color.gray_text_2));
                        binding.tvIssue.setEnabled(false);
                        binding.llOptions.setVisibility(View.VISIBLE);
                        binding.rvTalkAbout.setVisibility(View.GONE);
                        binding.tvContentNum.setText("0/999");
                        return;
                    }
                }
                // Publishing needs at least six characters and at least one image.
                // imageList.size() > 1 counts the placeholder: one photo gives [path, 0], which
                // has size 2.
                if (binding.etContent.getText().toString().length() >= 6 && imageList.size() > 1) {
                    binding.tvIssue.setBackground(Objects.requireNonNull(getContext()).getDrawable(R.drawable.bg_issue_y));
                    binding.tvIssue.setTextColor(getResources().getColor(R.color.white));
                    binding.tvIssue.setEnabled(true);
                } else {
                    binding.tvIssue.setBackground(Objects.requireNonNull(getContext()).getDrawable(R.drawable.bg_issue_n));
                    binding.tvIssue.setTextColor(getResources().getColor(R.color.gray_text_2));
                    binding.tvIssue.setEnabled(false);
                }

                // only restyle when the length changed, so the setText below does not loop
                if (binding.etContent.getText().toString().length() != contentLength) {
                    // Saved before setText so restoreSelection can put the cursor back.
                    selectIndex = binding.etContent.getSelectionStart();
                    contentLength = binding.etContent.getText().toString().length();
                    Logger.INSTANCE.info("WriteDiaryActivity", "afterTextChanged selectIndex: " +
                            selectIndex + ", length: " + contentLength);

                    // The builder starts as a copy of the current text and its spans, then gains
                    // emoji and topic spans. setText below fires this watcher again; that pass
                    // sees the same length and takes the else branch.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
                    setEmoji(s, spannableStringBuilder);
                    setTopic(s, spannableStringBuilder);
                    binding.etContent.setText(spannableStringBuilder);
                    restoreSelection();
                    // Drops chosen topics whose "#name " text was edited away.
                    removeUnmatchedTopics(s.toString());
                    binding.tvContentNum.setText(s.toString().length() + "/999");
                } else {
                    // Equal-length edits, including the pass triggered by the setText above, only
                    // reset the panels.
                    binding.llOptions.setVisibility(View.VISIBLE);
                    binding.rvTalkAbout.setVisibility(View.GONE);
                }
            }

            // replace emoji codes like [name] with their cached bitmaps
            private void setEmoji(Editable s, SpannableStringBuilder spannableStringBuilder) {
                // Matches the shortest bracketed run of non-space characters, e.g. "[smile]" in
                // "hi[smile]". The whole match, brackets included, is the cache key, and codes
                // without a cached bitmap stay as plain text.
                String regex = "\\[(\\S+?)]";
                Pattern compile = Pattern.compile(regex);
                Matcher matcher = compile.matcher(s);
                Bitmap bitmap;
                while (matcher.find()) {
                    String group = matcher.group();
                    bitmap = FaceManager.getDrawableCache().get(group);
                    if (bitmap != null) {
                        int start = matcher.start();
                        int end = matcher.end();
                        ImageSpan imageSpan = new ImageSpan(getContext(), bitmap);
                        spannableStringBuilder.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            private void setTopic(Editable s, SpannableStringBuilder spannableStringBuilder) {
                Logger.INSTANCE.info("WriteDiaryActivity", "setTopic");
                if (binding.etContent.getText() == null) {
                    Logger.INSTANCE.warn("WriteDiaryActivity", "setTopic text is null!");
                    return;
                }
                String regEx = "[ \n]"; // 表示空格
                // Words are split on spaces and newlines, so "a #cat\nb" gives ["a", "#cat", "b"].
                String[] split = binding.etContent.getText().toString().split(regEx);
                Logger.INSTANCE.verbose(Arrays.toString(split));
                for (int i = 0; i < split.length; i++) {
                    String s1 = split[i];
                    if (s1.contains("#")) {
                        // The word is matched literally, so every place it occurs in the text is
                        // coloured.
                        Pattern compile = Pattern.compile(Pattern.quote(s1));
                        Matcher matcher = compile.matcher(s);
                        boolean matched = false;
                        while (matcher.find()) {
                            int start = matcher.start();
                            int end = matcher.end();
                            // A match of 21 or more characters stays black. Shorter ones also need
                            // the text left after removing "#" to be only ASCII letters, digits or
                            // CJK ideographs. Example: "#cat" is 4 long and "cat" passes, so it
                            // turns pink; "#c-t" fails on "-". A bare "#" strips to empty, which
                            // also passes. After the loop, matched reflects the last occurrence.
                            if ((end - start) < 21) matched = true;
                            else matched = false;
                            if (matched) {
                                String about = s1.replace("#", "").trim();
                                Pattern compile_ = Pattern.compile("[a-zA-Z0-9\u4e00-\u9fa5]*");
                                Matcher matcher_ = compile_.matcher(about);
                                Logger.INSTANCE.info("WriteDiaryActivity", "setTopic about: " + about +
                                        ", aboutLength: " + about.length() + "   has_/W: " + matcher_.matches());
                                matched = matcher_.matches();
                            }
                            int color;
                            if (matched) {
                                color = Objects.requireNonNull(getContext()).getResources().getColor(R.color.c_ec2c64);
                            } else {
                                color = Objects.requireNonNull(getContext()).getResources().getColor(R.color.black);
                            }
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                            //set this text to High color
                            spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // Only the final word drives suggestions: a trailing "#cat" requests
                        // topics for "cat", and a final word without "#" hides the list. Topics of
                        // 20 or more characters are cut to 19, e.g. 25 becomes 19.
                        if (i + 1 == split.length) {
                            String topic = s1.replace("#", "").trim(); //get last
                            Logger.INSTANCE.info("WriteDiaryActivity", "setTopic topic: " + topic + ", length: " + topic.length());
                            if (topic.length() >= 20)
                                topic = topic.substring(0, 19);
                            Logger.INSTANCE.info("WriteDiaryActivity", "setTopic topic: " + topic);
                            if (!TextUtils.isEmpty(topic) && matched) {
                                loadTalkTopics(topic);
                            } else {
                                binding.rvTalkAbout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        binding.rvTalkAbout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The toolbar above the keyboard follows content focus; contentFocused lets onKeyboardShow
        // make the same choice later.
        etContent.setOnFocusChangeListener((view, hasFocus) -> {
            Logger.INSTANCE.info("WriteDiaryActivity", "initGlobalParams etContent onFocusChange hasFocus: " + hasFocus);
            binding.rlTools.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            contentFocused = hasFocus;
        });
        binding.etContent.setOnSelectionChangedListener((start, end) -> onSelectionChanged(start, end));
        binding.rlDataSelect.setOnClickListener(this::onClick);
        binding.rlMoonSelect.setOnClickListener(this::onClick);
        binding.rlPlaceSelect.setOnClickListener(this::onClick);
        binding.rlMomentsSelect.setOnClickListener(this::onClick);
        binding.rlPermissionSelect.setOnClickListener(this::onClick);
        binding.tvCancel.setOnClickListener(this::onClick);
        binding.tvIssue.setOnClickListener(this::onClick);
        binding.complete.setOnClickListener(this::onClick);
        binding.tag.setOnClickListener(this::onClick);
        binding.size.setOnClickListener(this::onClick);
        binding.etTitle.setOnClickListener(this::onClick);
        binding.etContent.setOnClickListener(this::onClick);
        binding.addView.setOnClickListener(this::onClick);
        binding.emoji.setOnClickListener(this::onClick);
        binding.etContent.setOnTouchListener(new TouchListener(binding.etContent));
        // Drag reordering starts working only once the helper is attached to the strip.
        itemTouchHelper.attachToRecyclerView(binding.rvImage);
        // Runs last because it may call backData, which needs imageAdapter and the listeners, or
        // openAlbum.
        readLaunchJson();
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    private void initTimePicker() {
        // Builds the picker once; later calls return immediately.
        if (timePicker != null) {
            Logger.INSTANCE.debug("WriteDiaryActivity", "showDataSheetDialog showDataSheetDialog is not null!");
            return;
        }
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The earliest selectable date is fixed with the deprecated year-offset Date constructor.
        // The latest is the moment of building, so later dates cannot be picked.
        startDate.setTime(new Date(111, 4, 20));
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        Logger.INSTANCE.info("WriteDiaryActivity", "initCustomTimePicker startDate: " +
                startDate.toString() + ", endDate: " + endDate.toString());

        //time picker
        TimePickerBuilder pvCustomTime = new TimePickerBuilder(getContext(), (date, v) -> {
            onTimeSelected(date, v);
        }).setDate(selectedDate)
                .setRangeDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    //customEvent
                    bindFinishButton(v);
                }).setTextSize(18).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.6f)
                .setOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false);
        timePicker = pvCustomTime.setDividerColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.c_eeeeee)).build();
    }

    private void onTimeSelected(Date date, View v) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Stored as yyyy-MM-dd text; it becomes the body's note time unless the entry is a post.
        noteTime = sdf.format(date);
        binding.tvDate.setText(noteTime);
        Logger.INSTANCE.info("WriteDiaryActivity", "initCustomTimePicker onTimeSelect date: " + noteTime);
    }

    private void bindFinishButton(View v) {
        // The custom layout supplies its own finish button, and it is wired here because this
        // callback is where that layout's views are reachable.
        CompatTextView tvFinish = (CompatTextView) v.findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(v1 -> onTimePickerFinish(v1));
    }

    private void onTimePickerFinish(View v) {
        timePicker.returnData();
        timePicker.dismiss();
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Any image tile click opens the edit/delete menu for that position.
        showImageMenu(position);
    }

    /**
     * edit image, delete image popup window
     */
    public void showImageMenu(final int position) {
        // Two items, edit photo and delete photo; each captures the clicked position.
        MoreFuncWindow menu = MoreFuncWindow.create(getContext(), new MoreFuncWindow.MoreFuncItem[]{
                new MoreFuncWindow.MoreFuncItem() {

                    @Override
                    public Bundle getBundle() {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", loadString(R.string.edit_photo));
                        return bundle;
                    }

                    private void onFoldersLoaded(final int position, ArrayList list) {
                        // Hops to the UI thread with runOnUiThread before building the intent and
                        // starting the editor.
                        requireActivity().runOnUiThread(() -> openSingleEditor(list, position));
                    }

                    private void openSingleEditor(final ArrayList list, final int position) {
                        // Only the first loaded folder's images are searched.
                        if (list != null && !list.isEmpty()
                                && ((ImageFolder) list.get(0)).getImages() != null
                                && ((ImageFolder) list.get(0)).getImages().size() > 0) {
                            // pathList holds one entry per image, null where none matched, so
                            // position indexes it directly; an unmatched image opens nothing.
                            ArrayList pathList = new ArrayList();
                            for (Object object : imageList) {
                                int sizeBefore = pathList.size();
                                for (ImageItem item : ((ImageFolder) list.get(0)).getImages()) {
                                    HashMap<String, String> pathMap = EditCache.Companion.getInstance().getPathMap();
                                    // An entry matches a gallery item by its own path, or by the
                                    // path that EditCache's map holds for it after an earlier
                                    // edit.
                                    if (object.toString().equals(item.getPath()) || (pathMap.get(object.toString()) != null && Objects.equals(pathMap.get(object.toString()), item.getPath()))) {
                                        pathList.add(item);
                                        break;
                                    }
                                }
                                if (pathList.size() == sizeBefore)
                                    pathList.add(null);
                            }
                            // The placeholder, or an image missing from the gallery, maps to null
                            // here, so nothing opens.
                            if (position >= pathList.size() || pathList.get(position) == null)
                                return;
                            ArrayList pathListSingle = new ArrayList(1);
                            pathListSingle.add(pathList.get(position));
                            Intent intent = new Intent(getContext(), IMGEditForCircleActivity.class);
                            intent.putExtra("IMAGE_POSITION", position);
                            intent.putExtra("IMAGE_SINGLE", true);
                            intent.putExtra("IMAGE_PATH_LIST", pathListSingle);
                            intent.putExtra("isEnterEdit", true);
                            Logger.INSTANCE.debug("WriteDiaryActivity", pathList.toString());
                            // Request code 546 is handled in onActivityResult, which replaces the
                            // entry at IMAGE_POSITION with the edited path.
                            startActivityForResult(intent, 546);
                        }
                    }

                    @Override
                    public void onClick() {
                        if (checkStoragePermission(R.string.permission_22)) {
                            ImageLoaderHelper.loadImages(getContext(), list -> onFoldersLoaded(position, list));
                        }
                    }
                }, new MoreFuncWindow.MoreFuncItem() {
                    //删除图片
                    @Override
                    public Bundle getBundle() {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", loadString(R.string.del_photo));
                        return bundle;
                    }

                    @Override
                    public void onClick() {
                        // The EditCache entry for the path is dropped first, while the index still
                        // points at it.
                        EditCache.Companion.getInstance().getPathMap().remove(imageList.get(position).toString());
                        imageList.remove(position);
                        // Normalises placeholders: both are removed by value, then an empty list
                        // gets 1 and a list under nine gets 0. Example: deleting one of nine
                        // images leaves eight plus 0, which brings the add tile back.
                        if (imageList.contains(1))
                            imageList.remove(new Integer(1));
                        if (imageList.contains(0))
                            imageList.remove(new Integer(0));
                        if (imageList.size() == 0) {
                            imageList.add(1);
                        } else if (imageList.size() < 9) {
                            imageList.add(0);
                        }
                        imageAdapter.notifyDataSetChanged();
                        // Also scrolls the strip and rechecks the publish rule, since the image
                        // count changed.
                        refreshIssueButton();
                    }
                }
        });
        menu.show();
    }

    private void openImageEditor(ArrayList imageList) {
        // Needs a first folder with at least one image; otherwise it shows a hint and opens
        // nothing.
        if (imageList == null || imageList.isEmpty() || ((ImageFolder) imageList.get(0)).getImages() == null || ((ImageFolder) imageList.get(0)).getImages().size() <= 0) {
            AppToast.FACTORY.showResourceToast(getContext(), R.string.selector_add_hint);
            return;
        }
        Intent intent = new Intent(getContext(), IMGEditForCircleActivity.class);
        ArrayList pathList = new ArrayList();
        // Only the first image of the first loaded folder is edited. The result comes back with
        // request code 273 and is appended to imageList.
        pathList.add(((ImageFolder) imageList.get(0)).getImages().get(0));
        intent.putExtra("IMAGE_PATH_LIST", pathList);
        startActivityForResult(intent, 273);
    }

    private void onAddClick(int position) {
        // The add tile's position is ignored; the menu offers the camera or the album.
        openMoreFuncWindow();
    }

    private void openMoreFuncWindow() {
        MoreFuncWindow menu = MoreFuncWindow.create(getContext(), new MoreFuncWindow.MoreFuncItem[]{
                new MoreFuncWindow.MoreFuncItem() {

                    @Override
                    public Bundle getBundle() {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", loadString(R.string.take_photo));
                        return bundle;
                    }

                    @Override
                    public void onClick() {
                        openCamera();
                    }
                }, new MoreFuncWindow.MoreFuncItem() {
            //open album
            @Override
            public Bundle getBundle() {
                Bundle bundle = new Bundle();
                bundle.putString("name", loadString(R.string.open_album));
                return bundle;
            }

            @Override
            public void onClick() {
                if (checkStoragePermission(R.string.permission_22)) {
                    // Requests as many images as there are free slots: nine minus the image count,
                    // with the placeholder excluded. Example: three images plus the placeholder
                    // give size 4 and a limit of 6.
                    ImageSelector.select(getHostContext(), new ArrayList<Object>(), 9 - (imageList.size() - 1), false, -1);
                }
            }
        }});
        menu.show();
    }

    private void onImagesFolderLoaded(ArrayList list) {
        // Called after the camera returns; it posts to the UI thread before opening the editor.
        requireActivity().runOnUiThread(() -> openImageEditor(list));
    }

    private void onDraftOrPublishChosen(BaseDialog dialog, int position, Object item) {
        // Position 0 saves a draft and position 1 closes without saving; other positions do
        // nothing. issueType is set to 0 first, so saveCacheDraft closes the page instead of
        // uploading.
        if (position == 0) {
            //save draft box
            issueType = 0;
            checkAndSaveDraft();
        } else if (position == 1) {
            finishPage();
        }
    }

    private void checkAndSaveDraft() {
        String etContent = Objects.requireNonNull(binding.etContent.getText()).toString();
        String etTitle = binding.etTitle.getText().toString();
        Logger.INSTANCE.info("WriteDiaryActivity", "issue etContent: " + etContent + ", \n etTitle: " + etTitle);
        // Any image, content or title is enough to save; if all are empty, a toast appears and the
        // page stays open.
        if ((imageList.size() > 1 || etContent.length() > 0 || etTitle.length() > 0))
            saveCacheDraft();
        else
            showToast("内容为空无法保存到草稿箱");
    }

    private void onMomentsSelected(BaseDialog dialog, MomentsBean bean, int position, int type) {
        binding.tvMoments.setText(bean.getCircleName());
        circleId = bean.getId();
        circleIcon = bean.getCircleIcon();
        circleName = bean.getCircleName();
        momentsBean = bean;
        // type decides which list position indexes: 0 for cities, 1 for hospitals, 2 for
        // illnesses. The chosen id is set and the other two are cleared, and any other type leaves
        // all three unchanged. When the chosen list is null the id becomes null.
        if (type == 0) {
            cityId = bean.getCityVos() != null ? String.valueOf(momentsBean.getCityVos().get(position).getId()) : null;
            hospitalId = null;
            illnessId = null;
        } else if (type == 1) {
            cityId = null;
            hospitalId = bean.getHospitalListVos() != null ? momentsBean.getHospitalListVos().get(position).getId() : null;
            illnessId = null;
        } else if (type == 2) {
            cityId = null;
            hospitalId = null;
            illnessId = bean.getIllnessListVos() != null ? momentsBean.getIllnessListVos().get(position).getId() : null;
        }
        binding.tvMoments.setText(circleName);
        Glide.with(getHostContext()).load(circleIcon).into(binding.ivMoments);
    }

    private void onMoonSelected(BaseDialog dialog, MoonBean bean) {
        moodUrl = bean.getEmoticonsImgUrl();
        moonName = bean.getEmoticonsName();
        binding.tvMoon.setText(moonName);
        ImageLoader.INSTANCE.load(binding.ivMoon, bean.getEmoticonsImgUrl());
        dialog.dismiss();
    }

    private void onPrivacySelected(BaseDialog dialog, int position, Object item) {
        // Position 0 means public and stores privacy 1; any other position means private and
        // stores 0, which matches the label backData shows for a restored draft.
        binding.tvPermission.setText(position == 0 ? "公开" : "隐私");
        privacy = position == 0 ? 1 : 0;
    }

    private void refreshIssueButton() {
        // Scrolls to the last image: size - 2 skips the trailing placeholder, so three images give
        // position 2. A full strip of nine scrolls to 0.
        if (imageList.size() > 1) {
            binding.rvImage.moveToPosition((LinearLayoutManager) binding.rvImage.getLayoutManager(), imageList.size() == 9 ? 0 : imageList.size() - 2);
        }
        // Same publish rule as the content watcher: six or more characters and at least one image.
        if (Objects.requireNonNull(binding.etContent.getText()).toString().length() >= 6 && imageList.size() > 1) {
            binding.tvIssue.setBackground(Objects.requireNonNull(getContext()).getDrawable(R.drawable.bg_issue_y));
            binding.tvIssue.setTextColor(getResources().getColor(R.color.white));
            binding.tvIssue.setEnabled(true);
        } else {
            binding.tvIssue.setBackground(Objects.requireNonNull(getContext()).getDrawable(R.drawable.bg_issue_n));
            binding.tvIssue.setTextColor(getResources().getColor(R.color.gray_text_2));
            binding.tvIssue.setEnabled(false);
        }
    }

    private void openCamera() {
        // Needs camera permission and both storage permissions; otherwise nothing starts.
        if (checkPermissions(R.string.permission_9, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            try {
                FileManager fileManager = new FileManager(getContext());
                Intent intent = fileManager.createCameraIntent();
                // The result, with request code 1002, makes onActivityResult reload the gallery
                // and open the editor.
                startActivityForResult(intent, 1002);
            } catch (IOException e) {
                // If the photo file cannot be created or no camera app is found, the error is
                // logged and the page stays as it is.
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                Log.e("PhotoPickerFragment", "No Activity Found to handle Intent", e);
            }
        }
    }

    private void openAlbum() {
        if (checkStoragePermission(R.string.permission_22)) {
            // Passes imageList itself and a limit of nine to the selector.
            ImageSelector.select(getHostContext(), imageList, 9, false, -1);
        }
    }

    private void publish() {
        // Marks the body as a publish rather than a draft.
        issueType = 1;
        ArrayList<UploadImgBean> imgList = new ArrayList<>();
        // Only String entries are images, so placeholders are skipped. uploadWrite later replaces
        // these local paths with uploaded URLs.
        for (Object object : imageList) {
            if (object instanceof String) {
                UploadImgBean uploadImgBean = new UploadImgBean();
                uploadImgBean.setImgUrl((String) object);
                imgList.add(uploadImgBean);
            }
        }
        // Posts carry no diary book id, mood URL or note time, and weather is sent only when a
        // place is set.
        diaryBookId = type == WriteDiaryActivity.TYPE_POST ? null : diaryBookId;
        // A fresh random id is generated on each call; uploadWrite uses it together with diaryId
        // to prune drafts.
        WriteBody writeBody = new WriteBody(
                UUID.randomUUID().toString(),
                circleId,
                cityId,
                hospitalId,
                illnessId,
                Objects.requireNonNull(binding.etContent.getText()).toString(),
                type,
                0,
                imgList,
                type == WriteDiaryActivity.TYPE_POST ? null : moodUrl,
                type == WriteDiaryActivity.TYPE_POST ? null : noteTime,
                diaryBookId,
                1,
                place,
                privacy,
                issueType,
                0,
                binding.etTitle.getText().toString(),
                topics,
                place == null ? null : weather,
                dateFormat.format(new Date()),
                moonName,
                circleName,
                circleIcon);
        // Publishing writes no draft; uploadImages shows progress and uploads before posting.
        uploadImages(writeBody);
    }

    private void loadTalkTopics(String topic) {
        viewModel.requestTalkAbout(topic, new BaseCallBack<TalkAboutBean>() {
            @Override
            public void success(TalkAboutBean talkAboutBean) {
                // Copies topicName into name for every record before display. An empty result
                // becomes one synthetic entry whose relevantCount is "创建新话题"; onItemClick treats
                // that entry as a request to create the topic.
                for (TalkAboutBean.Topic record : talkAboutBean.getRecords()) {
                    record.setName(record.getTopicName());
                }
                if (talkAboutBean.getRecords().size() != 0) {
                    talkAboutAdapter.setList(talkAboutBean.getRecords());
                } else {
                    TalkAboutBean.Topic topic1 = new TalkAboutBean.Topic();
                    topic1.setTopicName(topic);
                    topic1.setRelevantCount("创建新话题");
                    List<TalkAboutBean.Topic> list = new ArrayList<>();
                    list.add(topic1);
                    talkAboutAdapter.setList(list);
                }
                talkAboutAdapter.notifyDataSetChanged();
                // Suggestions replace the options panel until a topic is picked or the keyboard
                // closes.
                binding.rvTalkAbout.setVisibility(View.VISIBLE);
                binding.llOptions.setVisibility(View.GONE);
            }

            @Override
            public void failed(@NotNull String msg) {
                // A failure only shows a toast; the panels stay as they were.
                showToast(msg);
            }
        });
    }

    private void restoreSelection() {
        Logger.INSTANCE.info("WriteDiaryActivity", "setSelection selection: " + Objects.requireNonNull(binding.etContent.getText()).length());
        // If the cursor was at the end before restyling, it goes to the end again; otherwise it
        // returns to its saved index. Restyling keeps the text length, so both positions stay in
        // range.
        if (contentLength == selectIndex) {
            binding.etContent.setSelection(contentLength);
        } else {
            binding.etContent.setSelection(selectIndex);
        }
    }

    private void setTextStyle(String editable) {
        // A null argument means the current content is used.
        if (editable == null) {
            editable = Objects.requireNonNull(binding.etContent.getText()).toString();
        }
        // Trailing line feeds are counted because split("\n") below drops trailing empty strings.
        // Example: "ab\n\n" counts 2, and those two are appended back at the end.
        int i = 0;
        int count = 0;
        //Count the consecutive line feeds at the end
        for (String rest = editable; i < rest.length(); rest = rest.substring(0, rest.length() - 1)) {
            i++;
            if (!rest.substring(rest.length() - i).contains("\n")) {
                break;
            }
            count++;
        }
        Logger.INSTANCE.info("WriteDiaryActivity", "setTextStyle count: " + count);
        SpannableStringBuilder stringSpannable = new SpannableStringBuilder();
        String[] strings = editable.split("\n");
        // Text made only of newlines splits to nothing and is left unstyled.
        if (strings.length == 0)
            return;
        for (int j = 0; j < strings.length; j++) {
            // Extends boldLines by one entry when needed, so index j exists before the get and set
            // below.
            if (boldLines.size() < strings.length) boldLines.add(false);
            String string = strings[j];
            SpannableString spannableString = new SpannableString(string);
            setTopicColor(strings[j], spannableString);
            // Line bounds come from the first occurrence of the line's text in the whole content.
            int selectionStart = editable.indexOf(string);
            int selectionEnd = selectionStart + string.length();
            int corSize = 14;
            // The line flips when the saved cursor lies after its start and not past its end.
            // Example: a line "abc" at 4..7 flips for selectionPos 6 but not for 4.
            if (toggleSize) {
                // toggle the line that contains the cursor
                if (selectionStart - selectionPos < 0 && selectionEnd - selectionPos >= 0) {
                    boldLines.set(j, !boldLines.get(j));
                }
            }
            boolean b = boldLines.get(j);
            if (b) {
                corSize = 16;
            } else {
                corSize = 14;
            }
            // Bold lines get size 16 and others 14, in dip units because the span's second
            // argument is true.
            spannableString.setSpan(new AbsoluteSizeSpan(corSize, true), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringSpannable.append(spannableString);
            if (j < strings.length - 1) {
                stringSpannable.append("\n");
            }
        }
        //Handle consecutive line feeds at the end
        for (int j = 0; j < count; j++) {
            stringSpannable.append("\n");
        }
        Logger.INSTANCE.info("WriteDiaryActivity", "onClick size selectionPos: " + selectionPos);
        // Later calls reapply the stored sizes without flipping, until the size button sets
        // toggleSize again.
        toggleSize = false;
        // Setting the text fires the content watcher, but the length is unchanged, so it does not
        // restyle over these spans.
        binding.etContent.setText(stringSpannable);
    }

    /**
     * Set the color of the #topic parts of a line
     */
    private void setTopicColor(String split, SpannableString spannableString) {
        Logger.INSTANCE.info("WriteDiaryActivity", "setTopicColor");
        String regEx = " "; // 表示空格
        // Splits on spaces only, because the caller already split the text into lines.
        String[] split1 = split.split(regEx);
        for (int i1 = 0; i1 < split1.length; i1++) {
            String topic = split1[i1];
            if (topic.contains("#")) {
                // Every literal occurrence of each "#" word is coloured, with no length or
                // character check.
                Pattern compile = Pattern.compile(Pattern.quote(topic));
                Matcher matcher = compile.matcher(split);
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    int color;
                    color = Objects.requireNonNull(getContext()).getResources().getColor(R.color.c_ec2c64);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                    //set this text to High color
                    spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The line's last word requests suggestions for its name without "#", or hides the
                // list when only "#" remains.
                if (i1 + 1 == split1.length) {
                    String topic1 = topic.replace("#", "");
                    if (!TextUtils.isEmpty(topic1)) {
                        loadTalkTopics(topic1);
                    } else {
                        binding.rvTalkAbout.setVisibility(View.GONE);
                    }
                }
            } else {
                binding.rvTalkAbout.setVisibility(View.GONE);
            }
        }
    }

    private void removeUnmatchedTopics(String content) {
        // Treats a null list as empty.
        if (topics == null)
            topics = new ArrayList<>();
        for (Iterator<TalkAboutBean.Topic> iterator = topics.iterator(); iterator.hasNext(); ) {
            TalkAboutBean.Topic value = iterator.next();
            // A topic stays only while "#name " with the trailing space is present. Example: if
            // "#cat " loses its space or a letter, cat is removed.
            if (!content.contains("#" + value.getTopicName() + " ")) {
                iterator.remove();
            }
        }
    }

    private void showCancelDialog() {
        Logger.INSTANCE.info("WriteDiaryActivity", "showCancelDialog");
        // Built once and reused on later shows.
        if (cancelSheet == null) {
            cancelSheet = new BottomSheetFactory.BottomSheetBuilder(getContext())
                    .setAdapter(new MenuAdapter(getContext()))
                    .setMenuItems("保存到草稿", "不保存退出")
                    .setListener(new ShareSheetListener(this));
        }
        cancelSheet.show();
    }

    private void showMomentsSheetDialog() {
        Logger.INSTANCE.info("WriteDiaryActivity", "showMomentsSheetDialog");
        if (momentsSheet == null) {
            momentsSheet = new MomentsSheetFactory.MomentsSheetBuilder(getHostContext())
                    .setTitle("选择圈子")
                    .setConfirmText("确定")
                    .setCancelText("取消")
                    .setListener(new MomentsSheetCallback(this));
        }
        // Without location permission or with location off, circles load with 0,0 and the default
        // flag 1. Otherwise the weather and location lookup calls onWeatherLoaded with type 1.
        String[] permissionList = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        List<String> mRequestPermissionList = PermissionUtil.INSTANCE.getDeniedPermissions(getContext(), permissionList[0], permissionList[1]);
        // A missing permission or disabled location falls back to the default circles.
        if (!mRequestPermissionList.isEmpty() || !isLocationEnabled()) {
            Logger.INSTANCE.warn("WriteDiaryActivity", "showMomentsSheetDialog has not location permission");
            loadMoments(0d, 0d, 1);
        } else {
            Logger.INSTANCE.info("WriteDiaryActivity", "showMomentsSheetDialog has location permission");
            viewModel.getWeatherInfo(1);
        }
    }

    private void showMoonSheetDialog() {
        Logger.INSTANCE.info("WriteDiaryActivity", "showMoonSheetDialog");
        if (moonSheet == null) {
            initMoonSheet();
        }
        moonSheet.show();
    }

    private void showPermissionSheetDialog() {
        Logger.INSTANCE.info("WriteDiaryActivity", "showPermissionSheetDialog");
        if (permissionSheet == null) {
            permissionSheet = new BottomSheetFactory.BottomSheetBuilder(getContext())
                    .setAdapter(new MenuAdapter(getContext()))
                    .setMenuItems("公开发布", "设为隐私")
                    .setListener(new PermissionSheetCallback(this));
        }
        permissionSheet.show();
    }

    private void showPlaceSheetDialog() {
        Logger.INSTANCE.info("WriteDiaryActivity", "showPlaceSheetDialog");
        if (placeSheet == null) {
            // The sheet takes two thirds of the screen height, is set non-cancelable and does not
            // close on outside touches, so it closes through its buttons or a selection.
            placeSheet = new BottomSheetFactory.BottomSheetBuilder(getHostContext()).setAdapter(new PlaceAdapter(getHostContext())).setTitle("附近地点").setCancelText("取消").setRightText("刷新").setCancelable(false).setCanceledOnTouchOutside(false).setHeight(getDialogHeight()).setListener(new BottomSheetFactory.BottomSheetListener() {
                @Override
                public void onLeftButton(BaseDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onSelected(BaseDialog dialog, int position, Object item) {
                    PlaceBean.Poi poi = (PlaceBean.Poi) item;
                    String address = poi.getAddress();
                    Logger.INSTANCE.info("WriteDiaryActivity", "showPlaceSheetDialog onSelected address: " + address
                            + ", cityName: " + cityName);
                    // "不显示地点" clears the place, and the city row alone gives just the city. Any
                    // other address is prefixed, so city "A" with address "B" gives "A·B".
                    if (!address.equals("不显示地点")) {
                        if (!address.equals(cityName))
                            place = cityName + "·" + address;
                        else
                            place = address;
                    } else {
                        place = null;
                    }
                    binding.tvPlace.setText(poi.getName());
                    // Shows the POI name, falling back to its address when the name is null or
                    // empty, as it is for the two synthetic rows.
                    if (poi.getName() == null || poi.getName().equals("")) {
                        binding.tvPlace.setText(poi.getAddress());
                    } else {
                        binding.tvPlace.setText(poi.getName());
                    }
                    dialog.dismiss();
                }

                @Override
                public void onRightButton(BaseDialog dialog) {
                    Logger.INSTANCE.info("WriteDiaryActivity", "showPlaceSheetDialog onRightButton");
                    // Refresh runs this method again; the sheet already exists, so only a new
                    // location lookup follows, and only if permission is granted.
                    WriteDiaryActivity.this.showPlaceSheetDialog();
                }
            });
        }
        // Without location permission nothing loads. loadPlaces shows the sheet once places
        // arrive.
        if (checkLocationPermission(R.string.permission_7)) {
            Logger.INSTANCE.info("WriteDiaryActivity", "showPlaceSheetDialog has location permission");
            // Type 0 means onWeatherLoaded loads places instead of circles.
            viewModel.getWeatherInfo(0);
        }
    }

    @SuppressLint("AutoDispose")
    private void loadMoons(String name) {
        Logger.INSTANCE.info("WriteDiaryActivity", "getMoonList name: " + name);
        viewModel.requestMoonList(new BaseCallBack<List<MoonBean>>() {
            @Override
            public void success(List<MoonBean> moonBeans) {
                Logger.INSTANCE.info("WriteDiaryActivity", "getMoonList success");
                // Items are set before setSelected so the name can be matched among them; moodUrl
                // also takes the first mood as its default.
                moonSheet.setItems(moonBeans);
                if (moonBeans != null && !moonBeans.isEmpty())
                    moodUrl = moonBeans.get(0).getEmoticonsImgUrl();
                moonSheet.setSelected(name);
            }

            @Override
            public void failed(@NotNull String msg) {
                Logger.INSTANCE.warn("WriteDiaryActivity", "getMoonList failed msg: " + msg);
                showToast(msg);
            }
        });
    }

    @SuppressLint("AutoDispose")
    private void loadPlaces(String position) {
        viewModel.requestPlaceAround(position, new BaseCallBack<PlaceBean>() {
            @Override
            public void success(PlaceBean placeBean) {
                // List order is "不显示地点", then the city row if cityName is known, then the nearby
                // POIs.
                List<PlaceBean.Poi> list = new ArrayList();
                PlaceBean.Poi poi = new PlaceBean.Poi();
                poi.setAddress("不显示地点");
                list.add(poi);
                PlaceBean.Poi hCityPoi = new PlaceBean.Poi();
                hCityPoi.setAddress(cityName);
                if (cityName != null)
                    list.add(hCityPoi);
                list.addAll(placeBean.getPois());
                placeSheet.setItems(list);
                placeSheet.show();
            }

            @Override
            public void failed(@NotNull String msg) {
                showToast(msg);
            }
        });
    }

    @SuppressLint("AutoDispose")
    private void loadMoments(Double latitude, Double longitude, int whetherDefault) {
        // Uses the city id and sex from the launch JSON. cityJson and userInfoJson come from
        // readLaunchJson.
        viewModel.requestMomentsList(cityJson.optString("id"), latitude, longitude, userInfoJson.optString("sex"), whetherDefault, new BaseCallBack<List<MomentsBean>>() {
            @Override
            public void success(List<MomentsBean> momentsBeans) {
                momentsSheet.setItems(momentsBeans);
                momentsSheet.show();
            }

            @Override
            public void failed(@NotNull String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public boolean onPageKeyDown(int keyCode, @NotNull KeyEvent event) {
        // Key code 4 opens the cancel sheet and is consumed; other keys go to the base class.
        if (keyCode == 4) {
            showCancelDialog();
            return true;
        }
        return super.onPageKeyDown(keyCode, event);
    }

    /**
     * 获取当前页面Context
     *
     */
    private Context getHostContext() {
        return getContext();
    }

    public void onClick(View view) {
        // Dispatches clicks for the views wired in initData by id; unlisted ids, such as the title
        // and content fields, do nothing here.
        if (view.getId() == R.id.rl_data_select) {
            // timePicker is non-null here because initData builds it.
            timePicker.show();
        } else if (view.getId() == R.id.rl_moon_select) {
            showMoonSheetDialog();
        } else if (view.getId() == R.id.rl_place_select) {
            showPlaceSheetDialog();
        } else if (view.getId() == R.id.rl_moments_select) {
            showMomentsSheetDialog();
        } else if (view.getId() == R.id.rl_permission_select) {
            showPermissionSheetDialog();
        } else if (view.getId() == R.id.tv_cancel) {
            showCancelDialog();
        } else if (view.getId() == R.id.tv_issue) {
            publish();
        } else if (view.getId() == R.id.add_view) {
            // The add_view button passes imageList and a limit of nine to the selector, unlike the
            // add tile's menu, which passes the free slot count.
            openAlbum();
        } else if (view.getId() == R.id.complete) {
            hideSoftKeyboard();
        } else if (view.getId() == R.id.emoji) {
            Logger.INSTANCE.info("WriteDiaryActivity", "onClick emoji");
            hideSoftKeyboard();
            //Open the emoji panel
            EmojiPanel.show(getContext(), new EmojiPanel.Listener() {
                // Called after the panel closes: it resets the panels and refocuses the content
                // field with the keyboard.
                private void restoreKeyboard() {
                    onKeyboardDismiss();
                    focusAndShowKeyboard(binding.etContent);
                }

                @Override
                public void onDeleteClick() {
                    int selection = binding.etContent.getSelectionStart();
                    Editable text = binding.etContent.getText();
                    // Deletes the two characters before the cursor, and a cursor at 0 or 1 does
                    // nothing. Example: a cursor at 5 removes 3..5.
                    if (selection > 1 && text != null) {
                        text.delete(selection - 2, selection);
                    }
                }

                @Override
                public void onTalkClick() {
                    Logger.INSTANCE.info("WriteDiaryActivity", "onTalkClick tag selectIndex: " + selectIndex + ", length: " + contentLength);
                    //insert " #" at the cursor
                    int selection = binding.etContent.getSelectionStart();
                    if (binding.etContent.getText() != null) {
                        StringBuilder text = new StringBuilder(binding.etContent.getText());
                        // Inserting " #" and moving the cursor two places puts it right after "#",
                        // e.g. from 4 to 6. setText fires the watcher, which may load suggestions.
                        text.insert(selection, " #");
                        binding.etContent.setText(text);
                        binding.etContent.setSelection(selection + 2);
                    }
                }

                @Override
                public void onEmojiClick(String emoji) {
                    int selection = binding.etContent.getSelectionStart();
                    Editable text = binding.etContent.getText();
                    if (text == null)
                        return;
                    // Inserts straight into the Editable; the watcher then turns a cached code
                    // into an image span.
                    text.insert(selection, emoji);
                }

                @Override
                public void onDismiss() {
                    // After a 200 ms delay, restoreKeyboard resets the panels and brings the
                    // keyboard back.
                    postDelayedTask(() -> restoreKeyboard(), 200L);
                }

                @Override
                public void onOpen() {

                }

                @Override
                public void onGroupEmojiClick(int groupIndex, String emoji) {

                }

            });
        } else if (view.getId() == R.id.tag) {
            //add #
            Logger.INSTANCE.info("WriteDiaryActivity", "onClick tag selectIndex: " + selectIndex + ", length: " + contentLength);
            //insert " #" at the cursor
            int selection = binding.etContent.getSelectionStart();
            if (binding.etContent.getText() != null) {
                StringBuilder text = new StringBuilder(binding.etContent.getText());
                // Same insertion as the emoji panel's talk button.
                text.insert(selection, " #");
                binding.etContent.setText(text);
                binding.etContent.setSelection(selection + 2);
            }
        } else if (view.getId() == R.id.size) {
            Logger.INSTANCE.info("WriteDiaryActivity", "onClick size");
            // setTextStyle re-sets the text with the toggle applied. Selection recording is paused
            // so the cursor saved before the click is reused afterwards.
            toggleSize = true;
            recordSelection = false;
            setTextStyle(null);
            recordSelection = true;
            binding.etContent.setSelection(selectionPos);
        }
    }

    @Override
    public void onTextReceived(String text) {
        Logger.INSTANCE.info("WriteDiaryActivity", "onText");
        // Replaces the content with plain text; the watcher restyles it if the length changed.
        binding.etContent.setText(text);
    }

    @Override
    public void onKeyboardDismiss() {
        Logger.INSTANCE.debug("WriteDiaryActivity", "keyDismiss");
        //hide the topic suggestions
        binding.rvTalkAbout.setVisibility(View.GONE);
        binding.llOptions.setVisibility(View.VISIBLE);
        //hide the toolbar above the keyboard
        binding.rlTools.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardShow(int height) {
        Logger.INSTANCE.info("WriteDiaryActivity", "keyBoardShow：" + height);
        // Padding is set first so the toolbar sits above the keyboard, then the toolbar shows only
        // if the content field has focus.
        adjustBottomPadding(height);
        binding.rlTools.setVisibility(contentFocused ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onKeyboardHide(int height) {
    }

    private void adjustBottomPadding(int height) {
        // Padding is the keyboard height minus the navigation bar height, e.g. 800 - 100 = 700.
        // Two model strings get extra adjustments.
        int bottomVieHeight = ScreenUtil.getNavigationBarHeight();
        Logger.INSTANCE.debug("WriteDiaryActivity", "checkDeviceHasNavigationBar->" + bottomVieHeight);
        if (bottomVieHeight > 0) {
            if (DeviceUtils.INSTANCE.getModel().equalsIgnoreCase("M2004J19C")) {
                bottomVieHeight += ScreenUtil.dp2px(30F);
            }
            if (DeviceUtils.INSTANCE.getModel().equalsIgnoreCase("PEXM00")) {
                bottomVieHeight += ScreenUtil.INSTANCE.getStatusBarHeight();
            }
            ViewUtil.INSTANCE.setPadding(binding.rlTools, 0, 0, 0, (height - bottomVieHeight));
        } else {
            Logger.INSTANCE.debug("WriteDiaryActivity", "checkDeviceHasNavigationBar model->" + DeviceUtils.INSTANCE.getModel());
            int barHeight = ScreenUtil.INSTANCE.getNavigationBarHeight();
            Logger.INSTANCE.debug("WriteDiaryActivity", "checkDeviceHasNavigationBar bar->" + barHeight);
            if (barHeight > 0) {
                if (DeviceUtils.INSTANCE.getModel().equalsIgnoreCase("PEXM00")) {
                    ViewUtil.INSTANCE.setPadding(binding.rlTools, 0, 0, 0, (height - (barHeight - ScreenUtil.dp2px(5F))));
                } else if (DeviceUtils.INSTANCE.getModel().equalsIgnoreCase("M2004J19C")) {
                    ViewUtil.INSTANCE.setPadding(binding.rlTools, 0, 0, 0, (height - (bottomVieHeight + ScreenUtil.dp2px(30F))));
                } else {
                    ViewUtil.INSTANCE.setPadding(binding.rlTools, 0, 0, 0, height);
                }
            } else {
                ViewUtil.INSTANCE.setPadding(binding.rlTools, 0, 0, 0, height);
            }
        }
    }

    /**
     * Public forwarder to the private handler; the sheet callback objects are constructed with
     * this fragment.
     */
    public void onMoonPicked(BaseDialog dialog, MoonBean model) {
        onMoonSelected(dialog, model);
    }

    public void onDraftOrPublishSelected(BaseDialog dialog, int position, Object item) {
        onDraftOrPublishChosen(dialog, position, item);
    }

    public void onMomentsPicked(BaseDialog dialog, MomentsBean bean, int position, int type) {
        onMomentsSelected(dialog, bean, position, type);
    }

    public void onPrivacyPicked(BaseDialog dialog, int position, Object item) {
        onPrivacySelected(dialog, position, item);
    }

    @Override
    public void onWeatherLoaded(@Nullable String weather, @Nullable String city, int type, @Nullable Location location) {
        Logger.INSTANCE.info("WriteDiaryActivity", "onWeatherLoaded weather: , city: " + city);
        // Weather and city are stored even when the location is null.
        this.weather = weather;
        cityName = city;
        // Type 1 came from the circles sheet and loads circles, using the 0,0 default fallback
        // when there is no location. Otherwise places load only when a location exists, passed as
        // "longitude,latitude".
        if (type == 1) {
            if (location == null)
                loadMoments(0d, 0d, 1);
            else
                loadMoments(location.getLatitude(), location.getLongitude(), 0);
        } else if (location != null) {
            loadPlaces(location.getLongitude() + "," + location.getLatitude());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof TalkAboutAdapter) {
            binding.rvTalkAbout.setVisibility(View.GONE);
            binding.llOptions.setVisibility(View.VISIBLE);
            TalkAboutBean.Topic topic = (TalkAboutBean.Topic) adapter.getData().get(position);
            // The "创建新话题" entry from loadTalkTopics creates the topic on the server, and
            // createTalkAbout inserts it on success. Other entries are added to topics at once.
            if (topic.getRelevantCount() != null && topic.getRelevantCount().equals("创建新话题")) {
                createTalkAbout(topic.getTopicName());
            } else {
                topics.add(topic);
                String etContextString = Objects.requireNonNull(binding.etContent.getText()).toString();
                // Replaces the text from the last '#' to the end with "#name " and moves the
                // cursor to the end. Only that tail is replaced.
                int hashIndex = etContextString.lastIndexOf("#");
                String replace = (hashIndex < 0 ? etContextString : etContextString.substring(0, hashIndex)) + "#" + topic.getTopicName() + " ";
                binding.etContent.setText(replace);
                Logger.INSTANCE.verbose("2");
                binding.etContent.setSelection(binding.etContent.getText().toString().length());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_write_diary;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public void onShow() {
        Logger.INSTANCE.info("WriteDiaryActivity", "onShow");
        // Builds the moon sheet if needed and reloads moods each time the page shows.
        initMoonSheet();
    }

    public void saveCacheDraft() {
        Logger.INSTANCE.info("WriteDiaryActivity", "createCacheDraftWrite");
        // Starts empty so a missing store or a JSON error still leaves a list to add to.
        draftList = new ArrayList<>();
        String string = DraftStorage.get(getHostContext(), AppConstants.Companion.getCacheDraftKey(), AppConstants.Companion.getCacheDraftKey());
        Logger.INSTANCE.info("WriteDiaryActivity", "createCacheDraftWrite cacheDraftWrite: " + string);
        if (string != null && !string.equals(""))
            try {
                draftList = GsonUtil.fromJsonArray(new JSONArray(string), new TypeToken<ArrayList<WriteBody>>() {
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        ArrayList<UploadImgBean> imgList = new ArrayList<>();
        for (Object object : imageList) {
            if (object instanceof String) {
                UploadImgBean uploadImgBean = new UploadImgBean();
                uploadImgBean.setImgUrl((String) object);
                imgList.add(uploadImgBean);
            }
        }
        // Same post-specific clearing as publish.
        diaryBookId = type == WriteDiaryActivity.TYPE_POST ? null : diaryBookId;
        WriteBody writeBody = new WriteBody(
                UUID.randomUUID().toString(),
                circleId,
                cityId,
                hospitalId,
                illnessId,
                Objects.requireNonNull(binding.etContent.getText()).toString(),
                type,
                0,
                imgList,
                type == WriteDiaryActivity.TYPE_POST ? null : moodUrl,
                type == WriteDiaryActivity.TYPE_POST ? null : noteTime,
                diaryBookId,
                1,
                place,
                privacy,
                issueType,
                0,
                binding.etTitle.getText().toString(),
                topics,
                place == null ? null : weather,
                dateFormat.format(new Date()),
                moonName,
                circleName,
                circleIcon);
        Logger.INSTANCE.info("WriteDiaryActivity", "createCacheDraftWrite id: " + diaryId);
        // New entries are appended, keeping at most six drafts by dropping the oldest first; with
        // six stored, index 0 goes and the new one becomes the sixth. An existing draft is
        // replaced where its id matches diaryId, and the replacement carries the new random id.
        if (diaryId == null || diaryId.equals("")) {
            if (draftList.size() >= 6) {
                draftList.remove(0);
            }
            draftList.add(writeBody);
        } else {
            for (int i = 0; i < draftList.size(); i++) {
                if (diaryId.equals(draftList.get(i).getId())) {
                    draftList.set(i, writeBody);
                }
            }
        }
        // The whole list is written back as JSON, with the same key passed for both name
        // arguments.
        DraftStorage.save(getHostContext(), AppConstants.Companion.getCacheDraftKey(), AppConstants.Companion.getCacheDraftKey(), GsonUtil.toJson(draftList));
        Logger.INSTANCE.info("WriteDiaryActivity", "createCacheDraftWrite type: " + issueType);
        // issueType 1 uploads and posts; 0 shows "保存成功" and closes the page.
        if (issueType == 1)
            uploadImages(writeBody);
        else {
            showToast("保存成功");
            finishPage();
        }
    }

    private void uploadImages(WriteBody writeBody) {
        // Progress is hidden in uploadWrite's callbacks or in onDestroyView.
        showProgressDialog();
        ArrayList<UploadImgBean> imgList = new ArrayList<>();
        for (Object object : imageList) {
            if (object instanceof String) {
                // Each local path is uploaded by OssManager in turn, on the calling thread. The
                // returned URL serves as both the thumbnail and the full image.
                String imgUrl = OssManager.Companion.getInstance().uploadImage((String) object);
                UploadImgBean uploadImgBean = new UploadImgBean();
                uploadImgBean.setThumbnailUrl(imgUrl);
                uploadImgBean.setImgUrl(imgUrl);
                imgList.add(uploadImgBean);
            }
        }
        uploadWrite(imgList, writeBody);
    }

    @SuppressLint("AutoDispose")
    private void uploadWrite(List<UploadImgBean> list, WriteBody writeBody) {
        Logger.INSTANCE.info("WriteDiaryActivity", "uploadWrite weather: " + writeBody.getWeather());
        // Replaces the local-path list built by publish or saveCacheDraft with the uploaded URLs.
        writeBody.setImgList(list);
        viewModel.writePost(writeBody, new BaseCallBack<String>() {
            @Override
            public void success(String result) {
                // draftList is null unless drafts were loaded. When present, drafts whose id
                // equals diaryId or this body's id are removed and the list is saved.
                if (draftList != null && draftList.size() > 0) {
                    for (Iterator<WriteBody> iterator = WriteDiaryActivity.this.draftList.iterator();
                         iterator.hasNext(); ) {
                        WriteBody value = iterator.next();
                        if (Objects.equals(value.getId(), diaryId) || Objects.equals(value.getId(), writeBody.getId())) {
                            iterator.remove();
                        }
                    }
                    DraftStorage.save(getHostContext(), AppConstants.Companion.getCacheDraftKey(),
                            AppConstants.Companion.getCacheDraftKey(), GsonUtil.toJson(draftList));
                }
                // Describes the circle the entry went to; it is sent in the WebViewEvent along
                // with the server result and the entry type.
                JSONObject json = new JSONObject();
                try {
                    json.put("circleId", WriteDiaryActivity.this.circleId);
                    json.put("circleName", WriteDiaryActivity.this.circleName);
                    json.put("icon", WriteDiaryActivity.this.circleIcon);
                    json.put("cityId", WriteDiaryActivity.this.cityId);
                    json.put("illnessId", WriteDiaryActivity.this.illnessId);
                    json.put("hospitalId", WriteDiaryActivity.this.hospitalId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.Companion.getInstance().post(new WebViewEvent(1, result, WriteDiaryActivity.this.type, json.toString()));
                hideProgressDialog();
                showToast("发布成功");
                finishPage();
            }

            @Override
            public void failed(@NotNull String msg) {
                hideProgressDialog();
                // Every failure shows the same message asking the user to re-enter the title or
                // content; the page stays open.
                showToast("您的文章标题或内容不合规，请重新输入");
            }
        });

    }

    @SuppressLint("AutoDispose")
    private void backData(WriteBody writeBody) {
        Logger.INSTANCE.info("WriteDiaryActivity", "backData");
        Logger.INSTANCE.info("WriteDiaryActivity", "backData moonEmojiUrl: " + writeBody.getMood());
        // Rebuilds the strip from the draft's image URLs, then normalises the placeholder.
        imageList.clear();
        for (UploadImgBean uploadImgBean : writeBody.getImgList()) {
            imageList.add(uploadImgBean.getImgUrl());
        }
        if (imageList.size() == 0)
            imageList.add(1);
        else if (imageList.size() < 9)
            imageList.add(0);
        imageAdapter.setItems(imageList);
        imageAdapter.notifyDataSetChanged();
        binding.etTitle.setText(writeBody.getTitle());
        // Turns each two-character backslash-n sequence in the stored content back into a real
        // newline.
        binding.etContent.setText(Objects.requireNonNull(writeBody.getContent()).replace("\\n", "\n"));
        Logger.INSTANCE.verbose("1");
        // Restores name from topicName, as loadTalkTopics does for fresh results.
        for (TalkAboutBean.Topic topic : writeBody.getTopics()) {
            topic.setName(topic.getTopicName());
        }
        topics = writeBody.getTopics();
        noteTime = writeBody.getNoteTime();
        binding.tvDate.setText(noteTime);
        moonName = writeBody.getMoonName();
        binding.tvMoon.setText(moonName);
        moodUrl = writeBody.getMood();
        ImageLoader.INSTANCE.load(binding.ivMoon, moodUrl);
        binding.tvMoments.setText(writeBody.getCircleName());
        // Hides the icon view when the draft has no circle icon; the load is still called.
        if (writeBody.getCircleIcon() == null || writeBody.getCircleIcon().equals("")) {
            binding.ivMoments.setVisibility(View.GONE);
        }
        ImageLoader.INSTANCE.load(binding.ivMoments, writeBody.getCircleIcon());

        circleId = writeBody.getCircleId();
        cityId = writeBody.getCityId();
        hospitalId = writeBody.getHospitalId();
        // illnessId is taken from the body's illness code.
        illnessId = writeBody.getIllnessCode();
        privacy = writeBody.getPrivacy();
        // privacy 0 shows "隐私"; any other value shows "公开".
        binding.tvPermission.setText(privacy == 0 ? "隐私" : "公开");
        place = writeBody.getPlace();
        // A place containing "·" shows the part after it, so "A·B" shows "B". A place without "·"
        // keeps the current label, and an empty place clears it.
        if (!TextUtils.isEmpty(place)) {
            if (place.contains("·")) {
                String s1;
                if (place.split("·")
                        .length > 1) {
                    s1 = place.split("·")[1];
                } else {
                    s1 = place.split("·")
                            [0];
                }
                if (s1 != null) {
                    binding.tvPlace.setText(s1);
                } else {
                    binding.tvPlace.setText("");
                }
            }
        } else {
            binding.tvPlace.setText("");

        }

        weather = writeBody.getWeather();
    }

    /**
     * Returns the diary notebook id of the stored draft with this id, or null if no draft matches
     * or the store is empty or unreadable.
     */
    private String findDiaryBookId(String id) {
        List list = new ArrayList();
        String string = DraftStorage.get(getHostContext(), AppConstants.Companion.getCacheDraftKey(), AppConstants.Companion.getCacheDraftKey());
        if (string != null && !string.equals(""))
            try {
                list = GsonUtil.fromJsonArray(new JSONArray(string), new TypeToken<ArrayList<WriteBody>>() {
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        if (list.size() > 0)
            for (WriteBody writeBody : (List<WriteBody>) list) {
                if (Objects.equals(writeBody.getId(), id))
                    return writeBody.getDiaryNotebookId();
            }
        return null;
    }

    @SuppressLint("AutoDispose")
    public void createTalkAbout(String topic) {
        Logger.INSTANCE.info("WriteDiaryActivity", "createTalkAbout");
        viewModel.createTalkAbout(topic, new BaseCallBack<Object>() {
            @Override
            public void success(Object data) {
                // Read when the call succeeds, so the text after the last "#" at that moment is
                // replaced by the created topic, e.g. "hi #ca" becomes "hi #cat ".
                String etContextString = Objects.requireNonNull(binding.etContent.getText()).toString();
                int hashIndex = etContextString.lastIndexOf("#");
                TalkAboutBean.Topic topic1 = new TalkAboutBean.Topic();
                topic1.setTopicName(topic);
                topic1.setName(topic);
                // The data returned by the server becomes the topic id through String.valueOf.
                topic1.setId(String.valueOf(data));
                WriteDiaryActivity.this.topics.add(topic1);

                String replace = (hashIndex < 0 ? etContextString : etContextString.substring(0, hashIndex)) + "#" + topic1.getTopicName() + " ";
                binding.etContent.setText(replace);
                Logger.INSTANCE.verbose("3");
                binding.etContent.setSelection(binding.etContent.getText().toString().length());
            }

            @Override
            public void failed(@NotNull String msg) {
                // Only that specific server message shows a hint window; other failures show
                // nothing.
                if (msg.contains("您创建的话题不合格，请重新输入")) {
                    HintWindow.Launcher.show(getHostContext(), getResources().getString(R.string.talk_about_illegal), WriteDiaryActivity.this.getString(R.string.confirm), false, () -> {
                    });
                }
            }
        });
    }

    public int getDialogHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        // Two thirds of the screen height, e.g. 2400 gives 1600.
        return height - height / 3;
    }

    @Override
    public void onDestroyView() {
        // Hides any progress dialog still open from an upload before the view is destroyed.
        hideProgressDialog();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and after any of them a "finish" extra set to true
        // closes the page.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> stringArrayListExtra;
            switch (requestCode) {
                case 200:
                case 1000:
                    // Selector results are appended after the existing entries, then the
                    // placeholders are normalised; data is read here without a null check.
                    stringArrayListExtra = data.getStringArrayListExtra("select_result");
                    imageList.addAll(stringArrayListExtra);
                    if (imageList.contains(1))
                        imageList.remove(new Integer(1));
                    if (imageList.contains(0))
                        imageList.remove(new Integer(0));
                    if (imageList.size() == 0) {
                        imageList.add(1);
                    } else if (imageList.size() < 9) {
                        imageList.add(0);
                    }
                    imageAdapter.notifyDataSetChanged();
                    refreshIssueButton();
                    break;
                case 34:
                case 273:
                    Logger.INSTANCE.debug("WriteDiaryActivity", "" + requestCode);
                    if (data != null && data
                            .hasExtra("IMAGE_SAVE_NEW_PATH_LIST")) {
                        stringArrayListExtra = data.getStringArrayListExtra("IMAGE_SAVE_NEW_PATH_LIST");
                        if (stringArrayListExtra == null)
                            return;
                        // With isEnterEdit, the returned paths replace the whole strip; otherwise
                        // they are appended after the placeholders are removed.
                        if (data.getBooleanExtra("isEnterEdit", false)) {
                            imageList.clear();
                        } else {
                            if (imageList.contains(1))
                                imageList.remove(new Integer(1));
                            if (imageList.contains(0))
                                imageList.remove(new Integer(0));
                        }
                        imageList.addAll(stringArrayListExtra);
                        if (imageList.size() == 0) {
                            imageList.add(1);
                        } else if (imageList.size() < 9) {
                            imageList.add(0);
                        }
                        imageAdapter.notifyDataSetChanged();
                        refreshIssueButton();
                    }
                    break;
                case 546:
                    Logger.INSTANCE.debug("WriteDiaryActivity", "" + requestCode);
                    if (data != null && data
                            .hasExtra("IMAGE_SAVE_NEW_PATH_LIST")) {
                        stringArrayListExtra = data.getStringArrayListExtra("IMAGE_SAVE_NEW_PATH_LIST");
                        if (stringArrayListExtra == null)
                            return;
                        // Puts the first returned path at IMAGE_POSITION if that index is still in
                        // the list; -1 or an out-of-range index changes nothing.
                        int position = data.getIntExtra("IMAGE_POSITION", -1);
                        if (position != -1 &&
                                imageList.size() > position) {
                            imageList.set(position, stringArrayListExtra.get(0));
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 1002:
                    Logger.INSTANCE.debug("WriteDiaryActivity", "loadImageForSDCard");
                    // After a photo is taken, the gallery is reloaded and the first image of the
                    // first folder opens in the editor.
                    ImageLoaderHelper.loadImages(getContext(), list -> onImagesFolderLoaded(list));
                    break;
            }
            if (data != null && data.getBooleanExtra("finish", false))
                finishPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.INSTANCE.info("WriteDiaryActivity", "onDestroy");
        // Releases the picker helper attached in initData and clears EditCache, whose path map
        // links edited paths to gallery paths.
        imagePickerHelper.detach(Objects.requireNonNull(getActivity()));
        EditCache.Companion.getInstance().clearAll();
    }

    private void onSelectionChanged(int start, int end) {
        Logger.INSTANCE.info("WriteDiaryActivity", "start: " + start + " ,end: " + end);
        // recordSelection is false during the size toggle, so the saved cursor is not overwritten.
        if (recordSelection)
            selectionPos = start;
        if (!TextUtils.isEmpty(binding.etContent.getText())) {
            String text = Objects.requireNonNull(binding.etContent.getText()).toString();
            String[] split = text.split("\n");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                int wordStart = text.indexOf(s);
                int wordEnd = wordStart + s.length() - i;
                if ((start - 1) >= wordStart && (start - 1) <= wordEnd)
                    break;
            }
        }
    }

    private void initMoonSheet() {
        // Builds the sheet once; moods reload on every call, and loadMoons then selects moonName.
        if (moonSheet == null) {
            moonSheet = new MoonSheetFactory.MoonSheetBuilder(getHostContext())
                    .setup()
                    .setListener(new MoonSheetCallback(this));
        }
        loadMoons(moonName);
    }

    private void readLaunchJson() {
        Logger.INSTANCE.info("WriteDiaryActivity", "initData");
        Bundle bundle = getArguments();
        // Without arguments nothing is read, which leaves cityJson and userInfoJson null.
        if (bundle == null) {
            Logger.INSTANCE.warn("WriteDiaryActivity", "initData getArguments is null!");
            return;
        }
        JSONObject jsonObject = null;
        String jsonStr = bundle.getString("json");
        diaryBookId = getArguments().getString("diaryBookId");
        try {
            // A missing or unparseable "json" string leaves all launch fields unset.
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null)
            return;
        // optString returns "" for missing keys, so absent ids become empty strings rather than
        // null.
        String token = jsonObject.optString("token");
        cityJson = jsonObject.optJSONObject("city");
        userInfoJson = jsonObject.optJSONObject("userInfo");
        circleId = jsonObject.optString("circleId");
        cityId = jsonObject.optString("cityId");
        hospitalId = jsonObject.optString("hospitalId");
        illnessId = jsonObject.optString("illnessId");
        circleName = jsonObject.optString("circleName");
        circleIcon = jsonObject.optString("icon");
        AccountManager.Companion.getInstance().setToken(token);
        type = jsonObject.optInt("type");
        if (type == TYPE_POST) {
            binding.rlDataSelect.setVisibility(View.GONE);
            binding.rlMoonSelect.setVisibility(View.GONE);
            binding.tvTitle.setText("写帖子");
        } else if (type == TYPE_DIARY) {
            binding.tvTitle.setText("写日记");
        } else if (type == 2) {
            binding.tvTitle.setText("毕业了");
        }
        diaryId = jsonObject.optString("id");
        // With an id, diaryBookId is filled from the stored draft if it was not passed, the drafts
        // are loaded, and the matching one is restored; an empty store applies the defaults
        // instead.
        if (!diaryId.equals("")) {
            if (diaryBookId == null)
                diaryBookId = findDiaryBookId(diaryId);
            Logger.INSTANCE.info("WriteDiaryActivity", "initData diaryBookId: " + diaryBookId);
            draftList = new ArrayList<>();
            String cacheDraftWrite = DraftStorage.get(getHostContext(), AppConstants.Companion.getCacheDraftKey(), AppConstants.Companion.getCacheDraftKey());
            if (cacheDraftWrite != null && !cacheDraftWrite.equals(""))
                try {
                    draftList = GsonUtil.fromJsonArray(new JSONArray(cacheDraftWrite), new TypeToken<ArrayList<WriteBody>>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            if (draftList.size() > 0) {
                for (WriteBody writeBody : draftList) {
                    if (diaryId.equals(writeBody.getId()))
                        backData(writeBody);
                }
            } else {
                initDefaults();
            }
        } else {
            // For a new entry the album opens at once, and today's date and the launch circle are
            // shown.
            openAlbum();
            initDefaults();
        }
    }

    private void initDefaults() {
        noteTime = dateFormat.format(new Date());
        binding.tvDate.setText(noteTime);
        // A new entry shows the default mood icon; moodUrl keeps its current value.
        binding.ivMoon.setImageResource(R.mipmap.default_moon_icon);
        binding.tvMoon.setText(moonName);
        binding.tvMoments.setText(circleName);
        Glide.with(this).load(circleIcon).into(binding.ivMoments);
    }

    @Override
    public void onDismiss() {
        // Closing returns from the suggestions to the options panel.
        binding.rvTalkAbout.setVisibility(View.GONE);
        binding.llOptions.setVisibility(View.VISIBLE);
    }

}
