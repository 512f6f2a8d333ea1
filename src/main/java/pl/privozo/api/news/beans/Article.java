package pl.privozo.api.news.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A full article: its body blocks (content) and the blocks of its gallery.
 */
public class Article implements Serializable {

    /**
     * Every field starts as null and stays so until its setter runs; no setter checks its value.
     */
    private String id;
    private String title;
    private String type;
    private String category;
    private String urlToShare;
    private String liveBlogUrl;
    /**
     * The Date is stored and returned as given, so the caller and the article share one mutable
     * instance.
     */
    private Date date;
    private OnetImage image;
    private Source source;
    /**
     * Both lists are stored and returned as given and may be null; the filtering getters below
     * allow for null.
     */
    private List<ContentBlock> content;
    private List<ContentBlock> gallery;

    /**
     * Video blocks of the body in their original order; when content is null or has no video
     * block, the result is an empty list, not null.
     */
    public List<ContentBlock> getShortVideoBlocks() {
        return blocksOfType(content, "video");
    }

    public List<ContentBlock> getPlayListBlocks() {
        return blocksOfType(content, "playlist");
    }

    /**
     * Same filter as above, applied to the gallery list instead of the body.
     */
    public List<ContentBlock> getGalleryShortVideoBlocks() {
        return blocksOfType(gallery, "video");
    }

    public List<ContentBlock> getGalleryPlayListBlocks() {
        return blocksOfType(gallery, "playlist");
    }

    /**
     * Matching ignores case, so a block typed "Video" counts as "video", while a block whose type
     * is null never matches. Each call builds a new list, so changing the result leaves the
     * article's lists untouched.
     */
    private static List<ContentBlock> blocksOfType(List<ContentBlock> blocks, String type) {
        List<ContentBlock> found = new ArrayList<ContentBlock>();
        if (blocks != null) {
            for (ContentBlock block : blocks) {
                if (type.equalsIgnoreCase(block.getType())) {
                    found.add(block);
                }
            }
        }
        return found;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUrlToShare() {
        return urlToShare;
    }

    public void setUrlToShare(String urlToShare) {
        this.urlToShare = urlToShare;
    }

    public String getLiveBlogUrl() {
        return liveBlogUrl;
    }

    public void setLiveBlogUrl(String liveBlogUrl) {
        this.liveBlogUrl = liveBlogUrl;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public OnetImage getImage() {
        return image;
    }

    public void setImage(OnetImage image) {
        this.image = image;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public List<ContentBlock> getContent() {
        return content;
    }

    public void setContent(List<ContentBlock> content) {
        this.content = content;
    }

    public List<ContentBlock> getGallery() {
        return gallery;
    }

    public void setGallery(List<ContentBlock> gallery) {
        this.gallery = gallery;
    }

    /**
     * One block of an article: paragraph, heading, image, video, playlist, quotation, url, html,
     * unordered_list, and in a gallery group_start and group_end.
     */
    public static class ContentBlock implements Serializable {

        /**
         * Which fields are set depends on the block's type, but nothing here enforces that, and
         * any field left unset stays null.
         */
        private String id;
        private String type;
        private String text;
        private String caption;
        private String videoType;
        private String videoId;
        private OnetImage image;
        private Source source;
        /**
         * The list is stored and returned as given and may be null.
         */
        private List<String> unordered;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public OnetImage getImage() {
            return image;
        }

        public void setImage(OnetImage image) {
            this.image = image;
        }

        public Source getSource() {
            return source;
        }

        public void setSource(Source source) {
            this.source = source;
        }

        public List<String> getUnordered() {
            return unordered;
        }

        public void setUnordered(List<String> unordered) {
            this.unordered = unordered;
        }
    }

    /**
     * The copyright holder of an article or an image, with its logo.
     */
    public static class Source implements Serializable {

        /**
         * The name and logo are independent, so either one may be null while the other is set.
         */
        private String name;
        private OnetImage image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public OnetImage getImage() {
            return image;
        }

        public void setImage(OnetImage image) {
            this.image = image;
        }
    }
}
