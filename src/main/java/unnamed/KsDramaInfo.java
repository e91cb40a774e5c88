/*
 * Fastjson-mapped record for a short drama: its id, status, update time, a nested detail and a raw
 * object read from the "ksDPDrama" key. copy builds a new record with a new DramaDetail and copies
 * values field by field. Copying stops at the fields it lists, so the detail's description and the
 * raw ksDrama object stay null in the copy.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class KsDramaInfo {
    /**
     * 短剧ID
     */
    public String dramaId;

    public int status;

    public long updateTime;

    /**
     * 短剧详情
     */
    public DramaDetail detail;

    /**
     * Typed as Object so whatever structure fastjson parses under this key is kept as it is.
     */
    @JSONField(name = "ksDPDrama")
    public Object ksDrama;

    /**
     * Both old and old.detail must be non-null, or a NullPointerException is thrown. Strings are
     * shared by reference, and primitives are copied by value.
     */
    public static KsDramaInfo copy(KsDramaInfo old) {
        KsDramaInfo dramaInfo = new KsDramaInfo();
        DramaDetail dramaDetail = new DramaDetail();

        dramaInfo.dramaId = old.dramaId;
        dramaInfo.status = old.status;
        dramaInfo.updateTime = old.updateTime;

        dramaDetail.authorId = old.detail.authorId;
        dramaDetail.authorName = old.detail.authorName;
        dramaDetail.tubeId = old.detail.tubeId;
        dramaDetail.tubeName = old.detail.tubeName;
        dramaDetail.coverUrl = old.detail.coverUrl;
        dramaDetail.episodeNumber = old.detail.episodeNumber;
        dramaDetail.playCount = old.detail.playCount;
        dramaDetail.finished = old.detail.finished;
        dramaDetail.locked = old.detail.locked;
        dramaDetail.freeEpisodeCount = old.detail.freeEpisodeCount;
        dramaDetail.unlockEpisodeCount = old.detail.unlockEpisodeCount;
        dramaDetail.totalEpisodeCount = old.detail.totalEpisodeCount;
        dramaInfo.detail = dramaDetail;

        return dramaInfo;
    }

    /**
     * Most JSON names match the field names; the exceptions map "isFinished" to finished and
     * "desc" to description.
     */
    public static class DramaDetail {
        @JSONField(name = "authorId")
        public String authorId;

        @JSONField(name = "authorName")
        public String authorName;

        @JSONField(name = "tubeId")
        public long tubeId;

        @JSONField(name = "tubeName")
        public String tubeName;

        @JSONField(name = "coverUrl")
        public String coverUrl;

        @JSONField(name = "episodeNumber")
        public int episodeNumber;

        @JSONField(name = "playCount")
        public long playCount;

        @JSONField(name = "isFinished")
        public boolean finished;

        @JSONField(name = "desc")
        public String description;

        @JSONField(name = "locked")
        public boolean locked;

        @JSONField(name = "freeEpisodeCount")
        public int freeEpisodeCount;

        @JSONField(name = "unlockEpisodeCount")
        public int unlockEpisodeCount;

        @JSONField(name = "totalEpisodeCount")
        public int totalEpisodeCount;

    }
}
