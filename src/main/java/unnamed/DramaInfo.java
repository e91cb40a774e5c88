/*
 * Data holder for one short drama, filled from JSON through fastjson field-name mappings. copy
 * makes a shallow copy that restarts at episode 1, and toString joins decoded label pieces with
 * the field values for debug output.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class DramaInfo {

    @JSONField(name = "id")
    public long dramaId;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "coverImage")
    public String coverImage;
    @JSONField(name = "status")
    public int status = STATUS_ONGOING;
    @JSONField(name = "total")
    public int total;
    @JSONField(name = "current")
    public int current = 1;

    // 短剧类型
    @JSONField(name = "type")
    public String dramaType;

    // 短剧简介
    @JSONField(name = "desc")
    public String description;

    // 剧本名称
    @JSONField(name = "scriptName")
    public String scriptName;

    // 剧本作者
    @JSONField(name = "scriptAuthor")
    public String scriptAuthor;

    /**
     * Typed as Object, so whatever value the JSON layer supplies is kept as is; copy shares this
     * same reference rather than cloning it.
     */
    @JSONField(name = "csjDPDrama")
    public Object csjDrama;

    public static final int STATUS_ONGOING = 0;
    public static final int STATUS_FINISHED = 1;

    /**
     * src must be non-null. Every field is copied by reference except current, which is reset: a
     * source at episode 7 gives a copy at episode 1.
     */
    public static DramaInfo copy(DramaInfo src) {
        DramaInfo dst = new DramaInfo();
        dst.dramaId = src.dramaId;
        dst.title = src.title;
        dst.coverImage = src.coverImage;
        dst.status = src.status;
        dst.total = src.total;
        dst.current = 1;
        dst.dramaType = src.dramaType;
        dst.description = src.description;
        dst.scriptName = src.scriptName;
        dst.scriptAuthor = src.scriptAuthor;
        dst.csjDrama = src.csjDrama;
        return dst;
    }

    @Override
    public String toString() {
        // csjDrama is left out of this text, and the decoded pieces supply all labels and
        // separators.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + dramaId +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + title + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + coverImage + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + status +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + total +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + current +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + dramaType + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + description + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + scriptName + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + scriptAuthor + '\'' +
                '}';
    }
}
