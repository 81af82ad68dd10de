/*
 * Builds one activity with every widget of the library in a scrolling column and wires each
 * widget's listener to append a line to heard, so a run leaves an ordered log of what the widgets
 * reported. open() mounts the SD card and creates the widgets in a fixed order. The menu comes
 * first because add(view, heightDp) and label size themselves through its dip2px. The show test
 * drives each widget once, prints heard and the texts, and draws the column to a PNG. The static
 * helpers move the main looper's clock and send touches.
 */
package com.example.android_custom_widget_master;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.notification.EveryWhereNotificationManager;
import com.android.widget.menu.ExpandTabView;
import com.android.widget.menu.ExpandView;
import com.android.widget.menu.ExpandViewEntity;
import com.elmedex.baoliyoujia.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.fenrilio.android.widget.advert.WidgetAdvert;
import cn.fenrilio.android.widget.advert.WidgetAdvertRoundness;
import cn.fenrilio.android.widget.album.Album;
import cn.fenrilio.android.widget.chat.Chat;
import cn.fenrilio.android.widget.contacts.Contacts;
import cn.fenrilio.android.widget.contacts.ContactsSideBar;
import cn.fenrilio.android.widget.ninehouse.NineHouse;
import cn.fenrilio.android.widget.recorder.AmrRecorder;
import cn.fenrilio.android.widget.recorder.Recorder;
import cn.fenrilio.android.widget.spinner.SpinnerPopupwindow;
import cn.fenrilio.android.widget.util.UtilData;
import cn.fenrilio.android.widget.util.UtilPage;
import cn.fenrilio.android.widget.util.UtilPhoto;

/**
 * Puts each widget of the library on one screen with a little data of its own and uses each once, as a
 * program that uses the library would. Prints what the widgets show and what they told their listeners,
 * and writes a screenshot to target/screenshots/. Microphone, camera, player and notifications are
 * Robolectric's. The tests build the same screen with open().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetExample {
    /** The emoji of the chat bar, by name. */
    static final Map<String, Integer> BROWS = new LinkedHashMap<String, Integer>();
    static {
        // stringFormatBy turns a drawable id back into its name, so each value here is a different
        // drawable; insertion order is kept.
        BROWS.put("微笑", R.drawable.recorder_volume_3);
        BROWS.put("大哭", R.drawable.recorder_volume_6);
        BROWS.put("爱心", R.drawable.advert_indicator_circle_sel);
    }
    /**
     * There are 27 slots, A to Z then #. Tests touch the side bar at (slot + 0.5) / LETTERS.length
     * of its height to hit the middle of a slot.
     */
    static final String[] LETTERS = "A B C D E F G H I J K L M N O P Q R S T U V W X Y Z #".split(" ");

    /** What the widgets told their listeners, in order. */
    public final List<String> heard = new ArrayList<String>();
    /**
     * The widget fields are public so the tests can reach each widget. They are set by open() and
     * stay null until it runs.
     */
    public Host activity;
    public Album<String> album;
    public NineHouse<String> nineHouse;
    public Chat chat;
    public Contacts<String> contacts;
    public Recorder recorder;
    public AmrRecorder amrRecorder;
    public Button amrButton;
    public TextView spinnerAnchor;
    public SpinnerPopupwindow<String> spinner;
    public WidgetAdvert<Integer> advert;
    public WidgetAdvertRoundness<String> advertRoundness;
    public ExpandTabView menu;
    public ExpandView<Choice> sort;
    public ExpandView<Choice> area;
    public EveryWhereNotificationManager notifications;
    public LinearLayout column;

    /** The screen the widgets are on: it hands the camera's photo to UtilPhoto and the back key to the menu. */
    public static class Host extends Activity {
        /**
         * Set by open(); onBackPressed reads it, so the back key must not arrive before open() has
         * run.
         */
        ExpandTabView menu;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == UtilPhoto.FOR_CAMERA && resultCode == RESULT_OK) {
                // The camera's bitmap comes in the extra named data. Other request codes and
                // results that are not OK are ignored.
                UtilPhoto.INSTANCE.saveBitmap((Bitmap) data.getExtras().get("data"));
            }
        }

        @Override
        public void onBackPressed() {
            // The menu gets the back key first; only when onPressBack returns false does the
            // activity handle it as usual.
            if (!menu.onPressBack()) super.onBackPressed();
        }
    }

    /** An entry of the menu: a title and the titles under it. */
    public static class Choice implements ExpandViewEntity {
        final String title;
        /**
         * A Choice with no sons, like the sort entries, has a son count of 0.
         */
        final String[] sons;

        Choice(String title, String... sons) {
            this.title = title;
            this.sons = sons;
        }

        public String getFatherTitle() { return title; }
        public int getSonCount() { return sons.length; }
        public String getSonTitle(int position) { return sons[position]; }
    }

    /** Opens the screen with every widget on it, with the SD card mounted. */
    public WidgetExample open() {
        // The path is resolved against the working directory, so the card is a folder under
        // target.
        File sdcard = new File("target/sdcard").getAbsoluteFile();
        sdcard.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup() takes the activity through create, start and resume, so it has a window before
        // views are added.
        activity = Robolectric.buildActivity(Host.class).setup().get();
        // Registers Host with the package manager so that intents naming it, such as the
        // notifications', resolve to an activity.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(activity.getComponentName());
        column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // The ScrollView lets the column grow taller than the screen, so every widget keeps its
        // own height.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(column);
        activity.setContentView(scroll);

        menu = new ExpandTabView(activity);
        sort = new ExpandView<Choice>(activity, "排序", R.drawable.expand_tab_choose_item);
        sort.setData(Arrays.asList(new Choice("销量"), new Choice("价格")), 0);
        area = new ExpandView<Choice>(activity, "区域", R.drawable.expand_tab_choose_item);
        area.setData(Arrays.asList(new Choice("北京", "朝阳", "海淀"), new Choice("上海", "浦东", "徐汇"), new Choice("全国")));
        area.setDefaultSelect(0);
        // Tab numbers in the log are menu positions, sort 0 and area 1.
        menu.setOnSelectLis(new ExpandTabView.onSelectListerer() {
            public void onSonSelect(int tab, int fatherPosition, int sonPosition) {
                heard.add("menu: tab " + tab + " item " + fatherPosition + "/" + sonPosition);
            }
            public void onFatherSelect(int tab, int position) { heard.add("menu: tab " + tab + " item " + position); }
            public void onFinish() {}
        });
        menu.setData(sort, area);
        activity.menu = menu;
        add(menu);

        album = new Album<String>(activity, null) {
            protected boolean configureOrientation() { return false; }
            protected boolean isFunctionView() { return true; }
            // Colors are ARGB with full alpha; each widget gets its own so the screenshot tells
            // them apart.
            protected View configureFunctionView() { return label("+", 0xFFB3E5FC); }
            protected View configureItemView(int position, View convertView, ViewGroup parent, String t) { return label(t, 0xFFFFF9C4); }
            protected void configureGridView(GridView gridView, Adapter adapter) { gridView.setNumColumns(4); }
        };
        // The + cell reports onFunctionClick; photo cells report their own item on a tap and on a
        // long press.
        album.setOnAlbumItemClickListener(new Album.OnAlbumItemClickListener<String>() {
            public void onFunctionClick(View view) { heard.add("album: add"); }
            public void onItemClick(String t) { heard.add("album: open " + t); }
            public void onItemLongClick(String t) { heard.add("album: hold " + t); }
        });
        album.createItem(Arrays.asList("a", "b"));
        // Fixed heights are given in dp and turned into pixels by the menu's dip2px.
        add(album, 48);

        nineHouse = new NineHouse<String>(activity, null) {
            protected View configureItem(String t) { return label(t, 0xFFE1BEE7); }
            protected GridView configureGridView(GridView gridView) {
                gridView.setNumColumns(3);
                return gridView;
            }
        };
        // Nine categories in three columns fill a 3x3 grid, and the order of addCate is the order
        // the cells are indexed in GridsTest.
        for (String cate : "奶粉 尿裤 辅食 玩具 童装 洗护 喂养 寝居 孕妈".split(" ")) nineHouse.addCate(cate);
        nineHouse.show();
        // The log takes the clicked view's tag, which GridsTest expects to be the category name.
        nineHouse.setOnCateClickListener(view -> heard.add("nine house: " + view.getTag()));
        add(nineHouse, 132);

        chat = new Chat(activity) {
            protected List<Map<String, Integer>> configureBrows() { return Arrays.asList(BROWS); }
            protected int configureBrowImage() { return R.drawable.advert_indicator_circle_sel; }
            protected int configureTextImage() { return 0; }
            protected int configureVoiceImage() { return R.drawable.recorder_status_record; }
            protected int configureWrittenImage() { return R.drawable.music_icon; }
            protected int configureMoreImage() { return R.drawable.expand_tab_choose_item; }
            protected int configureSendImage() { return R.drawable.advert_indicator_light_on; }
            protected int configureExpandAlbumImage() { return R.drawable.recorder_volume_8; }
            protected int configureExpandCameraImage() { return R.drawable.layer_brow_view_pager_indicator; }
            protected int configureExpandTapeImage() { return R.drawable.recorder_status_record; }
            protected String stringFormatBy(String html) {
                // Each emoji comes as <img src="its drawable id">; it is sent as its name in brackets.
                Matcher img = Pattern.compile("<img src=\"(\\d+)\">").matcher(html);
                StringBuffer text = new StringBuffer();
                // For each img tag, the loop finds the BROWS name with that id and writes it in
                // brackets in its place; the id of recorder_volume_6, for example, becomes [大哭].
                // An id with no name gets no replacement, so its tag is copied through by the next
                // appendReplacement or by appendTail.
                while (img.find()) {
                    for (Map.Entry<String, Integer> brow : BROWS.entrySet()) {
                        // The map's Integer is unboxed against the parsed int, so the ids are
                        // compared by value.
                        if (brow.getValue() == Integer.parseInt(img.group(1))) img.appendReplacement(text, "[" + brow.getKey() + "]");
                    }
                }
                img.appendTail(text);
                // Html.fromHtml turns entities and leftover markup into plain text, and trim drops
                // the surrounding whitespace, giving [大哭]你好 in ChatTest.
                return Html.fromHtml(text.toString()).toString().trim();
            }
            public String htmlFormatBy(String imgs) { return imgs; }
        };
        chat.setOnChatItemClickListener(new Chat.OnChatItemClickListener() {
            public void closeKeyboard(View view) { keyboard().hideSoftInputFromWindow(view.getWindowToken(), 0); }
            public void showKeyboard(View view) { keyboard().showSoftInput(view, 0); }
            public void onSend(String content) { heard.add("chat: send " + content); }
            // Both start an activity for a result, with the FOR_ALBUM and FOR_CAMERA codes that
            // UtilTest checks; Host handles the camera's result.
            public void onAlbum() { UtilPhoto.INSTANCE.startAlbum(activity); }
            public void onCamera() { UtilPhoto.INSTANCE.startCamera(activity); }
        });
        add(chat);

        recorder = new Recorder(activity) {
            // Both files sit in the cache directory, so tests can look for voice.pcm and voice.wav
            // there by name.
            public String configureFilePath() { return new File(activity.getCacheDir(), "voice.pcm").getPath(); }
            public String configureFileMainPath() { return new File(activity.getCacheDir(), "voice.wav").getPath(); }
        };
        recorder.setOnVoiceRecordSuccessListener(new Recorder.OnVoiceRecordSuccessListener() {
            public void onVoiceRecordSuccess(String filePath) { heard.add("recorder: recorded " + new File(filePath).getName()); }
            public void onVoiceDelete() { heard.add("recorder: deleted"); }
            public void onVoicePlay() { heard.add("recorder: play"); }
            public void onVoivePlayFinish() { heard.add("recorder: played"); }
            public void onFormatFinish(String filePath) { heard.add("recorder: converted " + new File(filePath).getName()); }
        });
        recorder.bindingView(chat.getExpandTape());
        // Hidden at first; RecorderTest expects it to be shown during a press and gone again
        // after.
        recorder.setVisibility(View.GONE);
        add(recorder);

        amrRecorder = new AmrRecorder(activity) {
            public String configureFilePath() { return new File(activity.getCacheDir(), "voice.amr").getPath(); }
        };
        amrRecorder.setOnVoiceRecordSuccessListener(new AmrRecorder.OnVoiceRecordListener() {
            public void onVoiceRecordSuccess(String filePath) { heard.add("amr: recorded " + new File(filePath).getName()); }
            public void onVoiceBeginRecord(android.media.MediaPlayer mp) { heard.add("amr: begin"); }
            public void onVoiceShort() { heard.add("amr: too short"); }
            public void onVoivePlayFinish() { heard.add("amr: played"); }
            public void onVoicePlay() { heard.add("amr: play"); }
            public void onVoicePause() { heard.add("amr: pause"); }
            public void onVoiceContinue() { heard.add("amr: continue"); }
        });
        amrButton = new Button(activity);
        amrButton.setText("按住说话");
        amrRecorder.bindingView(amrButton);
        amrRecorder.setVisibility(View.GONE);
        add(amrButton);
        add(amrRecorder);

        // A plain label serves as the anchor. Its text is what the spinner replaces with the
        // choice and backInitStatic restores.
        spinnerAnchor = label("选择年龄段", 0xFFFFFFFF);
        add(spinnerAnchor);
        spinner = new SpinnerPopupwindow<String>(activity, spinnerAnchor);
        spinner.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("0-6个月", "6-12个月", "1-3岁")));
        spinner.setOnSpinnerItemClickLis((position, text) -> heard.add("spinner: " + position + " " + text));

        advert = new WidgetAdvert<Integer>(activity, null) {
            public View createitem(final Integer color, final OnAdvertItemClickListener<Integer> listener) {
                // Each banner page is a plain colored view whose click reports its color to the
                // listener.
                return page(color, v -> listener.onAdvertItemClick(color));
            }
        };
        advert.setOnAdvertItemClickListener(color -> heard.add("advert: " + Integer.toHexString(color)));
        // The listener logs the color in hex, so a click on the first page is logged as advert:
        // ffe57373.
        advert.show(Arrays.asList(0xFFE57373, 0xFF64B5F6, 0xFF81C784));
        add(advert, 96);

        advertRoundness = new WidgetAdvertRoundness<String>(activity, null) {
            private String last;

            public View createitem(final String title, final OnAdvertItemClickListener<String> listener) {
                // createItemTitle hands back whichever title createitem saw last, so it matches a
                // page only when it is asked right after that page is built.
                last = title;
                // Four-character titles get one color and the rest another: 春季新品 and 会员专享 have
                // four characters, 满百减十元 has five.
                return page(title.length() == 4 ? 0xFFFFB74D : 0xFF4DB6AC, v -> listener.onAdvertItemClick(title));
            }
            public String createItemTitle() { return last; }
        };
        advertRoundness.setOnAdvertItemClickListener(title -> heard.add("round advert: " + title));
        advertRoundness.show(Arrays.asList("春季新品", "满百减十元", "会员专享"));
        add(advertRoundness, 96);

        // Contacts are plain strings; the side bar uses LETTERS, and group and child rows are
        // labels holding the group letter and the name.
        contacts = new Contacts<String>(activity) {
            public String[] configureTexts() { return LETTERS; }
            public ContactsSideBar configureSideBar(ContactsSideBar sideBar) { return sideBar; }
            public TextView configureTextView(TextView textView) { return textView; }
            public ExpandableListView configureListView(ExpandableListView listView) { return listView; }
            public String checkAttribute(String t) { return t; }
            public View configureGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent, String group) {
                return label(group, 0xFFCFD8DC);
            }
            public View configureChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent,
                    OnItemClickListener<String> onItemClickListener, String t) {
                return label(t, 0xFFFFFFFF);
            }
        };
        contacts.setOnItemClickListener(new Contacts.OnItemClickListener<String>() {
            public void onItemClick(String t) { heard.add("contacts: " + t); }
            public void onHeadClick(String t) {}
            public void onItemLongClick(String t) { heard.add("contacts: hold " + t); }
        });
        // The height is fixed at 240 dp, so the list scrolls inside it rather than growing with
        // the column.
        add(contacts, 240);

        // resetStatics clears this manager's static instance field between tests.
        notifications = EveryWhereNotificationManager.getInstance(activity);
        // A layout pass gives the widgets sizes before tests touch them at fractions of their
        // height.
        settle();
        return this;
    }

    @After
    public void tearDown() throws Exception {
        resetStatics();
    }

    /** Puts the statics the widgets keep back as they were. */
    public static void resetStatics() throws Exception {
        // Reflection reaches the private statics; clearing INSTANCE drops the manager kept from
        // this test's activity.
        Field instance = EveryWhereNotificationManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        // millisUntilFinish is static on Recorder; it is put back to 60 * 1000 ms, the sixty
        // seconds RecorderTest expects a recording to stop at.
        Field remaining = Recorder.class.getDeclaredField("millisUntilFinish");
        remaining.setAccessible(true);
        remaining.set(null, 60 * 1000L);
    }

    @Test
    public void show() throws Exception {
        open();
        List<String> printed = new ArrayList<String>();

        // Album: one more photo, one less, then a tap on the add cell and on a photo.
        album.createItem("c");
        album.deleteItem("a");
        // After adding c and deleting a, position 0 is the add cell and position 1 is c.
        tapItem(album.findViewById(R.id.photograph_grid_view), 0);
        tapItem(album.findViewById(R.id.photograph_grid_view), 1);

        // NineHouse: a tap on a category.
        ((GridView) nineHouse.findViewById(R.id.nine_house_grid_view)).getChildAt(4).performClick();

        // Chat: an emoji and some text, sent.
        chat.findViewById(R.id.chat_brow).performClick();
        settle();
        // The first child of the emoji pager is its first page; item 1 there is the second emoji.
        tapItem(((ViewGroup) chat.findViewById(R.id.brow_view_pager_pager)).getChildAt(0), 1);
        ((TextView) chat.findViewById(R.id.chat_text)).append("你好");
        chat.findViewById(R.id.chat_more_send).performClick();

        // Recorder, on the chat's voice pad: held for two seconds, converted, then played.
        chat.findViewById(R.id.chat_written_voice).performClick();
        hold(chat.getExpandTape(), 2000);
        // The WAV is ready only once the log reports the conversion, so the run waits for that
        // before registering the file with the player.
        AppDriver.waitUntil(() -> heard.contains("recorder: converted voice.wav"));
        canPlay(recorder.configureFileMainPath());
        hold(chat.getExpandTape(), 1500);

        // AmrRecorder: held for two seconds, then played.
        hold(amrButton, 2000);
        canPlay(amrRecorder.configureFilePath());
        hold(amrButton, 1500);

        // SpinnerPopupwindow: opened and an age chosen.
        spinnerAnchor.performClick();
        settle();
        tapItem(spinner.getContentView(), 1);

        // The banners: three seconds on, each shows its second page; a tap on the one shown.
        idle(3100);
        printed.add("round advert title: " + ((TextView) advertRoundness.findViewById(R.id.advert_title)).getText());
        // A short hold acts as a tap on the banner page shown, reaching that page's click
        // listener.
        hold(advert, 50);

        // ExpandTabView: the area tab opened and a district chosen.
        ((ViewGroup) menu.getChildAt(2)).getChildAt(0).performClick();
        settle();
        ((ViewGroup) area.findViewById(R.id.listView2)).getChildAt(0).findViewById(R.id.adapter_item).performClick();
        printed.add("menu: " + AppDriver.texts(menu));

        // Contacts: grouped, the side bar touched at L, a contact tapped.
        ExpandableListView list = contacts.findViewById(R.id.contacts_list_view);
        contacts.showItem(Arrays.asList("张三", "李四", "Alice", "王五", "123"));
        AppDriver.waitUntil(() -> list.getExpandableListAdapter() != null);
        View sideBar = contacts.findViewById(R.id.contacts_side_bar);
        // 11.5 / 27 of the bar's height is the middle of slot 11, L.
        touch(sideBar, MotionEvent.ACTION_DOWN, 11.5f / LETTERS.length);
        printed.add("contacts side bar shows: " + ((TextView) contacts.findViewById(R.id.contacts_text)).getText());
        touch(sideBar, MotionEvent.ACTION_UP, 11.5f / LETTERS.length);
        // The groups here are A, L, W, Z and #, so child 0 of group 1 is 李四.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);

        // EveryWhereNotificationManager: three of its styles.
        notifications.showNormal(activity, Host.class, 1, "新消息", "订单已发货", "1", "您的订单已发货");
        notifications.showCustomView(activity, Host.class, 2);
        // Each call posts under its own id, 1 to 3, so all three are listed below.
        notifications.showBigView_Inbox(activity, 3, "新闻", "今日新闻", "5", "共5条");
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            printed.add("notification: " + notification.tickerText + " " + notification.extras.getString(Notification.EXTRA_TITLE));
        }

        // UtilPhoto: the camera's 800x600 photo, saved scaled down.
        UtilPhoto.INSTANCE.startCamera(activity);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        // Filling the bitmap gives the saved file real pixel data to compress and decode.
        photo.eraseColor(Color.MAGENTA);
        // receiveResult delivers the result to Host.onActivityResult, which saves the bitmap
        // through UtilPhoto; the default file is then decoded to read its size.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        try (FileInputStream in = new FileInputStream(UtilPhoto.INSTANCE.getDefaultFile())) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            printed.add("camera photo saved as " + saved.getWidth() + "x" + saved.getHeight());
        }

        // UtilData: its text file written and read.
        UtilData.INSTANCE.creatTxtFile();
        UtilData.INSTANCE.writeTxtFile("宝宝六个月");
        printed.add("text file: " + UtilData.INSTANCE.readTxtFile().trim());

        // UtilPage: the first page, then the next one.
        UtilPage page = new UtilPage();
        page.getFirstPage();
        page.skipSuccess();
        // Both moves are confirmed with skipSuccess, so the printed current page is the one
        // getNextPage asked for.
        page.getNextPage();
        page.skipSuccess();
        printed.add("page: " + page.getCurrentPage());

        System.out.println("Widgets told their listeners:");
        // The log comes out first, in the order the widgets reported, then the texts gathered
        // above and every text in the column.
        for (String line : heard) System.out.println("  " + line);
        System.out.println("Widgets show:");
        for (String line : printed) System.out.println("  " + line);
        for (String text : AppDriver.texts(column)) System.out.println("  " + text);
        // The column is drawn at its laid-out size; in native graphics mode the bitmap holds real
        // pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(column.getWidth(), column.getHeight(), Bitmap.Config.ARGB_8888);
        column.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/WidgetExample.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** Runs the main looper for a moment, so the screen lays itself out. */
    public static void settle() {
        idle(100);
    }

    /** Runs the main looper for the given time of its clock. */
    public static void idle(long millis) {
        // idleFor advances the looper's clock and runs every task that falls due in that time,
        // including delayed ones such as long-press checks and timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses the view for the given time, as a finger would. */
    public static void hold(View view, long millis) {
        touch(view, MotionEvent.ACTION_DOWN, 0.5f);
        idle(millis);
        touch(view, MotionEvent.ACTION_UP, 0.5f);
        // After the up, tasks posted for now are run, so listeners called on release have fired
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the view in its middle, at the given part of its height from the top. */
    public static void touch(View view, int action, float part) {
        // A part of 0.5 is the vertical middle. The view must already be laid out, or width and
        // height are 0 and the touch lands at its corner.
        touchAt(view, action, view.getWidth() / 2f, view.getHeight() * part);
    }

    /** Touches the view at the point, in its own pixels. */
    public static void touchAt(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event takes its own time as its down time. A long press comes from the delayed
        // check the view posts at the down, which runs when idle moves the clock.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // recycle returns the event to the pool once it has been dispatched, so it must not be
        // used after this.
        event.recycle();
    }

    /** Taps the item at the position of a list or grid. */
    public static void tapItem(View adapterView, int position) {
        android.widget.AdapterView<?> items = (android.widget.AdapterView<?>) adapterView;
        // getChildAt takes an index among the visible rows, so the first visible position is
        // subtracted; a position off screen gives a null view.
        items.performItemClick(items.getChildAt(position - items.getFirstVisiblePosition()), position, items.getItemIdAtPosition(position));
    }

    /** Lets Robolectric's player open the file, as a device's would. */
    public static void canPlay(String path) {
        // Without this entry Robolectric's player has no media for the path; with it, the file
        // lasts one second and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Every widget takes the full width. This form lets the widget size its own height, while
     * add(view, heightDp) fixes the height in dp.
     */
    private void add(View view) {
        column.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void add(View view, int heightDp) {
        // menu.dip2px converts dp to pixels, so menu must be set before any fixed-height add.
        column.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, menu.dip2px(heightDp)));
    }

    private TextView label(String text, int color) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setMinHeight(menu.dip2px(40));
        label.setBackgroundColor(color);
        return label;
    }

    private View page(int color, View.OnClickListener click) {
        View page = new View(activity);
        page.setBackgroundColor(color);
        page.setOnClickListener(click);
        return page;
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
