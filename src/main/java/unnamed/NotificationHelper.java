/*
 * Builds and posts system notifications, either standard ones or a custom RemoteViews layout with
 * a left or right image, and manages notification channels on Android O and later.
 * showNotification fills name and text placeholders in the titles, picks a sound from the sound
 * type and sends types one and two to the custom layout. Both paths build through createBuilder
 * and register a channel before notify. A process-wide instance holds the manager used by the
 * cancel and channel methods, while the posting paths look the manager up again from the given
 * context. Dark mode is judged by inflating the default notification layout and comparing its text
 * color with black.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;

public class NotificationHelper {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NotificationHelper instance;
    /**
     * Can be null, and the cancel methods check for that before use.
     */
    private final NotificationManager notificationManager;
    /**
     * The sound types and placeholders are decoded once in the constructor. getSoundUri compares
     * the sound types, and showNotification replaces the placeholders.
     */
    private final String iphoneSoundType;
    private final String goldSoundType;
    private final String namePlaceholder;
    private final String textPlaceholder;
    /**
     * Type codes: one shows the custom layout with the right image, two the custom layout with the
     * left image, and three a standard notification without the large icon.
     */
    private final int codeOne;
    private final int codeTwo;
    private final int codeThree;

    private NotificationHelper(Context context) {
        iphoneSoundType=StringDecoder.decode(new byte[]{},new byte[]{});
        goldSoundType=StringDecoder.decode(new byte[]{},new byte[]{});
        namePlaceholder=StringDecoder.decode(new byte[]{},new byte[]{});
        textPlaceholder=StringDecoder.decode(new byte[]{},new byte[]{});
        codeOne=1;
        codeTwo=2;
        codeThree=3;
        notificationManager = ContextCompat.getSystemService(context, NotificationManager.class); // the service name is hidden (reads ""): the typed lookup finds the same service, below API 23 too
    }

    /**
     * Walks nested ViewGroups breadth-first. Each TextView whose color is not -1 (opaque white)
     * overwrites temp, so the last such TextView in walk order decides the result. Returns 0 when
     * none is found.
     */
    private int findTextColor(ViewGroup group) {
        LinkedList<ViewGroup> queue = new LinkedList<>();
        queue.add(group);
        int temp = 0;
        while (queue.size() > 0) {
            ViewGroup viewGroup = queue.getFirst();
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    queue.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    if (((TextView) viewGroup.getChildAt(i)).getCurrentTextColor() != -1) {
                        temp = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            // The head is removed only after all its children have been queued. remove(Object)
            // drops its first occurrence, which is the head.
            queue.remove(viewGroup);
        }
        return temp;
    }

    /**
     * Only the first call's context builds the instance. Contexts passed in later calls are
     * ignored here.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    private Notification.Builder createBuilder(Context context, PendingIntent pendingIntent, Uri soundUri) {
        int icon;
        // Emulators get the colored small icon and devices get the white one.
        if (DeviceInfo.isEmulator()){
            icon = R.drawable.business_app_icon_small;
        } else {
            icon = R.drawable.business_app_icon_small_white;
        }
        Notification.Builder builder = new Notification.Builder(context)
            .setSmallIcon(icon)
            .setSound(soundUri)
            .setPriority(Notification.PRIORITY_MAX)
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent);

        // VISIBILITY_PRIVATE hides the content on a secure lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        return builder;
    }

    /**
     * 获取通知栏文字默认颜色
     */
    private int getDefaultTextColor(Context context) {
        // A throwaway notification is built only to learn the layout id of the platform's default
        // content view.
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        int layoutId;
        // From N onward the built notification's contentView field is not filled, so the view is
        // created from the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            RemoteViews contentView = builder.createContentView();
            layoutId = contentView.getLayoutId();
        } else {
            layoutId = notification.contentView.getLayoutId();
        }
        ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        // If the inflated layout has a view with this id, it is cast to TextView and its color is
        // returned. Otherwise the whole tree is searched.
        if (group.findViewById(16908310) != null) {
            return ((TextView) group.findViewById(16908310)).getCurrentTextColor();
        } else {
            return findTextColor(group);
        }
    }

    /**
     * On O and later this registers a HIGH-importance channel with the given sound and binds the
     * builder to it. Below O nothing happens, and the sound set on the builder applies.
     * Registering an id that already exists does not change that channel's sound.
     */
    private void setupChannel(ChannelInfo channelInfo, Uri soundUri, Notification.Builder builder, NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = channelInfo.id;
            String name = channelInfo.name;
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            setChannelSound(soundUri, channel);
            manager.createNotificationChannel(channel);
            builder.setChannelId(channelInfo.id);
        }
    }

    /**
     * Mute clears the sound and vibration pattern and turns off lights and vibration. Unmuted, the
     * channel uses the system default notification sound with default attributes and turns lights
     * and vibration on.
     */
    private void configureChannel(boolean isMute, NotificationChannel channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isMute) {
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{});
            } else {
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.setVibrationPattern(new long[]{});
            }
            channel.enableLights(!isMute);
            channel.enableVibration(!isMute);
        }
    }

    /**
     * A null URI leaves the channel's default sound unchanged.
     */
    private void setChannelSound(Uri soundUri, NotificationChannel channel) {
        if (soundUri == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setSound(soundUri, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
        }
    }

    private boolean isDarkMode(Context context) {
        // Text far from black means light text on a dark background. White text is about 441.7
        // from black, which is 180 or more, so the result is dark. Text 0xFF333333 is about 88.3
        // from black, which is not dark.
        return !isColorSimilar(0xFF000000, getDefaultTextColor(context));
    }

    private boolean isColorSimilar(int color1, int color2) {
        // Alpha is forced opaque so only the RGB channels matter.
        color1 = color1 | 0xFF000000;
        color2 = color2 | 0xFF000000;

        int r1 = Color.red(color1);
        int r2 = Color.red(color2);
        int g1 = Color.green(color1);
        int g2 = Color.green(color2);
        int b1 = Color.blue(color1);
        int b2 = Color.blue(color2);
        double distance = Math.sqrt((r1 - r2) * (r1 - r2) + (g1 - g2) * (g1 - g2) + (b1 - b2) * (b1 - b2));

        // Plain Euclidean RGB distance with a fixed threshold of 180.
        return distance < 180;
    }

    /**
     * Known types give a resource URI built from a decoded prefix, the package name, a decoded
     * separator and the raw resource id. Any other type returns null, so no custom sound is set.
     */
    private Uri getSoundUri(Context context, String soundType) {
        if (soundType.equals(iphoneSoundType)) {
            return Uri.parse(StringDecoder.decode(new byte[]{},new byte[]{}) + context.getPackageName() +
                    StringDecoder.decode(new byte[]{},new byte[]{}) + R.raw.notify_iphone);
        } else if (soundType.equals(goldSoundType)) {
            return Uri.parse(StringDecoder.decode(new byte[]{},new byte[]{}) + context.getPackageName() +
                    StringDecoder.decode(new byte[]{},new byte[]{}) + R.raw.notify_gold);
        } else {
            return null;
        }
    }

    private void showCustomNotification(Context context, ChannelInfo channelInfo, int id, PendingIntent pendingIntent, String title, String content, int type, String imgUrl, Uri soundUri) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_custom);

        // viewId stays 0 for types other than one and two, and then no image is loaded.
        int viewId = 0;
        contentView.setTextViewText(R.id.tv_title, Html.fromHtml(title));
        contentView.setTextViewText(R.id.tv_content, Html.fromHtml(content));
        if (type == codeOne) {
            viewId = R.id.iv_right;
            //左侧图片隐藏
            contentView.setViewVisibility(R.id.iv_left, View.GONE);
            //右侧图片显示
            contentView.setViewVisibility(R.id.iv_right, View.VISIBLE);
        } else if (type == codeTwo) {
            viewId = R.id.iv_left;
            //左侧图片显示
            contentView.setViewVisibility(R.id.iv_left, View.VISIBLE);
            //右侧图片隐藏
            contentView.setViewVisibility(R.id.iv_right, View.GONE);
        } else {
            //左侧图片隐藏
            contentView.setViewVisibility(R.id.iv_left, View.GONE);
            //右侧图片隐藏
            contentView.setViewVisibility(R.id.iv_right, View.GONE);
        }
        // Dark-mode detection inflates a layout. Any exception is printed and the layout keeps its
        // own text colors.
        try {
            if (isDarkMode(context)) {
                contentView.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.custom_notification_title_color));
                contentView.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Notification.Builder builder = createBuilder(context, pendingIntent, soundUri);
        builder.setContent(contentView);
        NotificationManager manager = ContextCompat.getSystemService(context, NotificationManager.class); // the service name is hidden (reads ""): the typed lookup finds the same service, below API 23 too
        setupChannel(channelInfo, soundUri, builder, manager);
        Notification notification = builder.build();
        // Replaces the builder's flags with both auto-cancel and ongoing.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        // When there is an image slot and a URL, posting is handed to an ImageTask run on the main
        // thread with the manager, id, notification, views and slot. Otherwise the notification is
        // posted directly and reported to the analytics push tracker.
        if (viewId != 0 && !TextUtils.isEmpty(imgUrl)) {
            ThreadHelper.runOnMain(new ImageTask(this, context, imgUrl, manager, id, notification, contentView, viewId), false);
        } else {
            if (manager != null) {
                manager.notify(id, notification);
                PushAutoTrackHelper.onNotify(manager, id, notification);
            }
        }
    }

    /**
     * Rebuilds the channel unmuted.
     */
    public void ensureChannel(ChannelInfo channelInfo) {
        createOrUpdateChannel(channelInfo, true, false);
    }

    public void showNotification(Context context, ChannelInfo channelInfo, int id, PendingIntent pendingIntent, String title, String content, String originTitle, String originContent, int type, String imgUrl, String soundType) {
        Uri soundUri = getSoundUri(context, soundType);

        String title1 = title;
        String title2 = content;
        // Placeholders are filled only when both origin strings are non-empty. Otherwise title and
        // content are used as given, and the custom layout is never chosen.
        if (!TextUtils.isEmpty(originTitle) && !TextUtils.isEmpty(originContent)) {
            title1 = originTitle;
            title2 = originContent;
            String homeVisitTime = StringDecoder.decode(new byte[]{},new byte[]{});
            String amount = AppSettings.getInstance().getStringOrNull();
            // The nickname comes from AppSettings, with a decoded default when that value is
            // blank.
            String nickName = TextUtils.isEmpty(amount) ? StringDecoder.decode(new byte[]{},new byte[]{}) : amount;
            if (originTitle.contains(namePlaceholder)) {
                // replace swaps every occurrence. With nickname "Ann", a title holding the name
                // placeholder twice shows "Ann" twice.
                title1 = originTitle.replace(namePlaceholder, nickName);
            }
            // The already name-filled title1 is checked, so both placeholders can be filled in one
            // string.
            if (title1.contains(textPlaceholder)) {
                title1 = title1.replace(textPlaceholder, homeVisitTime);
            }
            if (originContent.contains(namePlaceholder)) {
                title2 = originContent.replace(namePlaceholder, nickName);
            }
            if (title2.contains(textPlaceholder)) {
                title2 = title2.replace(textPlaceholder, homeVisitTime);
            }
            // Types one and two end here on the custom path. Type three and others continue to the
            // standard builder.
            if (type == codeOne || type == codeTwo) {
                showCustomNotification(context, channelInfo, id, pendingIntent, title1, title2, type, imgUrl, soundUri);
                return;
            }
        }

        Notification.Builder builder = createBuilder(context, pendingIntent, soundUri);
        String title3 = title1;
        builder.setContentTitle(Html.fromHtml(title3));
        builder.setContentText(Html.fromHtml(title2));
        // Type three omits the large app icon.
        if (type != codeThree) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.business_app_icon));
        }
        NotificationManager manager = ContextCompat.getSystemService(context, NotificationManager.class); // the service name is hidden (reads ""): the typed lookup finds the same service, below API 23 too
        setupChannel(channelInfo, soundUri, builder, manager);
        Notification notification = builder.build();
        // 设备类型为 5 时额外标记为常驻通知
        if (DeviceInfo.getDeviceType() == 5) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            // All other device types get auto-cancel only.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        // Uses the manager looked up from the context, posts the notification and then reports it
        // to the analytics push tracker.
        manager.notify(id, notification);
        PushAutoTrackHelper.onNotify(manager, id, notification);
    }

    public void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    public void cancel(String tag, int id) {
        if (notificationManager != null) {
            notificationManager.cancel(tag, id);
        }
    }

    /**
     * Does nothing below O or without a manager. An existing channel is deleted first. In both
     * cases a new channel with the same id and name and HIGH importance is configured and created.
     */
    public void createOrUpdateChannel(ChannelInfo channelInfo, boolean needClearChannel, boolean isMute) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = this.notificationManager;
        if (manager == null) {
            return;
        }

        String id = channelInfo.id;
        String name = channelInfo.name;
        NotificationChannel channel = manager.getNotificationChannel(id);
        if (channel == null) {
            channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            configureChannel(isMute, channel);
            notificationManager.createNotificationChannel(channel);
        } else {
            notificationManager.deleteNotificationChannel(id);
            channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            configureChannel(isMute, channel);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * On O and later the channel is rebuilt before each post and the builder is bound to its id.
     * Posting uses the instance's manager.
     */
    public void notifyWithTag(String tag, int id, ChannelInfo channelInfo, Notification.Builder builder, boolean needClearChannel, boolean isMute) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createOrUpdateChannel(channelInfo, needClearChannel, isMute);
            builder.setChannelId(channelInfo.id);
        }
        NotificationManager notificationManager = this.notificationManager;
        Notification notifyNotification = builder.build();
        notificationManager.notify(tag, id, notifyNotification);
        PushAutoTrackHelper.onNotify(notificationManager, tag, id, notifyNotification);
    }

    public void notifyDefault(int id, ChannelInfo channelInfo, Notification.Builder builder, boolean needClearChannel, boolean isMute) {
        // A null tag makes this post by id alone.
        notifyWithTag(null, id, channelInfo, builder, needClearChannel, isMute);
    }
}
