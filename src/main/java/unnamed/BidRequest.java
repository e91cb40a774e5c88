/*
 * JSON model of an outbound bid request, mapped by fastjson JSONField names: the root carries an
 * id, app, device, impression list, currency list and an extension object. Nested static classes
 * mirror the nested JSON objects, so building a request means filling the public fields and
 * serializing the root. Nullable boxed fields can be left null to drop their keys, since fastjson
 * omits null values by default. Primitive ints always serialize, as 0 when unset.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidRequest {
    @JSONField(name = "id")
    public String requestId;

    @JSONField(name = "app")
    public App app;

    @JSONField(name = "device")
    public Device device;

    @JSONField(name = "imp")
    public List<Impression> impressions;

    @JSONField(name = "cur")
    @Nullable
    public List<String> currencies;

    /**
     * Despite its name, this field holds the whole BidRequestExt object, written under the
     * top-level "ext" key.
     */
    @JSONField(name = "ext")
    public BidRequestExt openSdkVersion;

    public static class App {
        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "name")
        @Nullable
        public String name;

        @JSONField(name = "bundle")
        public String bundle;
    }

    public static class BidRequestExt {
        @JSONField(name = "buyer_id")
        public String  buyerId;

        @JSONField(name = "opensdk_ver")
        @Nullable
        public String openSdkVersion;

        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportsH265;

        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportsSplashZoomout;

        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;
    }

    public static class Device {
        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "ip")
        public String ip;

        /**
         * A second "ext" key, nested inside "device" and separate from the request-level one.
         */
        @JSONField(name = "ext")
        public DeviceExt deviceExtension;

        @JSONField(name = "didmd5")
        public String didMd5;

        @JSONField(name = "ifa")
        public String ifa;

        @JSONField(name = "make")
        @Nullable
        public String make;

        /**
         * Set when a Device is built, so the key is sent unless a caller overwrites or nulls it.
         */
        @JSONField(name = "os")
        @Nullable
        public String os = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        );

        @JSONField(name = "osv")
        @Nullable
        public String osVersion;

        /**
         * Primitive, so it is written as 0 when never set rather than left out.
         */
        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "model")
        @Nullable
        public String model;

        @JSONField(name = "language")
        @Nullable
        public String language;

        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;

        /**
         * Width and height are plain ints and are also written as 0 when unset.
         */
        @JSONField(name = "w")
        public int width;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "geo")
        @Nullable
        public Geo geo;

        public static class DeviceExt {
            @JSONField(name = "oaid")
            public String oaid;

            @JSONField(name = "android_id")
            public String androidId;

            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;
        }

        public static class Geo {
            /**
             * Coordinates are kept as strings and serialized as given, with no numeric checks.
             */
            @JSONField(name = "lat")
            public String latitude;

            @JSONField(name = "long")
            public String longitude;

            @JSONField(name = "country")
            public String country;
        }
    }

    public static class Impression {
        @JSONField(name = "tagid")
        public String tagId;

        @JSONField(name = "id")
        public String impressionId;

        @JSONField(name = "video")
        @Nullable
        public Video video;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        public static class Video {
            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;

            /**
             * Boxed so an unset bound can stay null and be omitted, unlike the int width and
             * height.
             */
            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;

            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;
        }
    }
}
