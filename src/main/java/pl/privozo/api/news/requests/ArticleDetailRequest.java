/*
 * Fetches one article through "getDetail" for a list item and builds an Article from the "result"
 * object. parseResponse first reads metadata from "meta". It then fills a missing image, category
 * or date from the list item and picks a category from the subject topics. Finally parseContent
 * walks the spine entries in order, looks each one up in "manifest" and turns its blocks into
 * ContentBlocks. The item is kept in a field, so the same instance supplies both the request
 * params and the parse fallbacks.
 */
package pl.privozo.api.news.requests;

import android.content.Context;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.privozo.api.news.beans.Article;
import pl.privozo.api.news.beans.Article.ContentBlock;
import pl.privozo.api.news.beans.Article.Source;
import pl.privozo.api.news.beans.NewsList;
import pl.privozo.api.news.beans.OnetImage;
import pl.privozo.api.news.date.DateUtils;

public class ArticleDetailRequest extends ApiRequest<Article> {

    private static final String logTag2 = ArticleDetailRequest.class.getSimpleName();
    /**
     * The list item this request was built for. It provides the id and type sent in the params and
     * fallback values for the parsed article.
     */
    private NewsList.Item item;

    public ArticleDetailRequest(Context context, NewsList.Item item) {
        super(context);
        this.item = item;
    }

    public String getMethodName() {
        return "getDetail";
    }

    public JSONObject getRequestParams() throws JSONException {
        JSONObject params = new JSONObject();
        // For example, type "Article" with id "123" produces "PULS_CMS-Article-123".
        params.put("id", "PULS_CMS-" + item.getType() + "-" + item.getId());
        params.put("playlistAllow", true);
        return params;
    }

    public String getRequestAddress() {
        return "http://newsfeed.example/";
    }

    /**
     * Returns the "idref" of each "spine" entry in array order. A missing spine or idref throws
     * JSONException, which fails the whole parse.
     */
    private static String[] getSpineIdrefs(JSONObject response) throws JSONException {
        JSONArray spine = response.getJSONArray("spine");
        String[] array = new String[spine.length()];
        for (int i = 0; i < spine.length(); i++) {
            array[i] = spine.getJSONObject(i).getString("idref");
        }
        return array;
    }

    /**
     * Parses the content blocks of every spine entry of given json object. Blocks of entry
     * "ref_0" go to given article's content, all others to its gallery.
     *
     * @param response to parse data from
     * @throws JSONException
     */
    private void parseContent(Article article, JSONObject response) throws JSONException {
        List<ContentBlock> content = new LinkedList<ContentBlock>();
        List<ContentBlock> gallery = new LinkedList<ContentBlock>();
        JSONObject manifest = response.getJSONObject("manifest");
        String[] idrefs = getSpineIdrefs(response);
        for (String idref : idrefs) {
            // Each idref must name a manifest object with content.blocks, otherwise the article is
            // not produced.
            JSONArray contentBlocks = manifest.getJSONObject(idref).getJSONObject("content").getJSONArray("blocks");
            for (int i = 0; i < contentBlocks.length(); i++) {
                JSONObject contentBlock = contentBlocks.getJSONObject(i);
                // "data" may be absent and then is null. The typed branches below dereference it,
                // so such a block throws, and JsonRpcRequest reports that as a ParseError.
                JSONObject contentData = contentBlock.optJSONObject("data");
                String contentBlockType = contentBlock.optString("type");
                ContentBlock block = new ContentBlock();
                // The type is stored as received; only the quotation branch overwrites it.
                block.setType(contentBlockType);

                if (contentBlockType.equalsIgnoreCase("paragraph")) {
                    block.setText(contentData.optString("text"));
                } else if (contentBlockType.equalsIgnoreCase("heading")) {
                    block.setText(contentData.optString("text"));
                } else if (contentBlockType.equalsIgnoreCase("video")) {
                    block.setId(contentData.optString("uuid"));
                    block.setText(contentData.optString("caption"));
                    block.setImage(parseImage(contentData));
                    // The player defaults to "mvp", and that same string is the key read from
                    // "publicationId". For example, player "mvp" takes its video id from
                    // publicationId.mvp. "publicationId" itself is required.
                    block.setVideoType(contentData.optString("player", "mvp"));
                    block.setVideoId(contentData.getJSONObject("publicationId").optString(block.getVideoType()));
                } else if (contentBlockType.equalsIgnoreCase("image")) {
                    block.setId(contentData.optString("uuid"));
                    block.setText(contentData.optString("caption"));
                    // An image block's data object holds the url directly, so it goes through
                    // parseFlatImage, and a missing url throws.
                    block.setImage(parseFlatImage(contentData));
                    // Here the source is read from the block itself, not from its "data".
                    block.setSource(parseSource(contentBlock));
                } else if (contentBlockType.equalsIgnoreCase("promotionFrame")
                        && "quotation".equalsIgnoreCase(contentData.optString("frameType"))) {
                    block.setType("quotation");
                    block.setText(contentData.optString("text"));
                    block.setCaption(contentData.optString("caption"));
                } else if (contentBlockType.equalsIgnoreCase("unordered_list")) {
                    List<String> unordered = new LinkedList<String>();
                    JSONArray items = contentData.getJSONArray("listItems");
                    for (int j = 0; j < items.length(); j++) {
                        unordered.add(items.getString(j));
                    }
                    block.setUnordered(unordered);
                } else if (contentBlockType.equalsIgnoreCase("playlist")) {
                    block.setId(contentData.optString("uuid"));
                    block.setText(contentData.optString("caption"));
                    block.setImage(parseImage(contentData));
                } else if (contentBlockType.equalsIgnoreCase("url")) {
                    block.setText(contentData.optString("url"));
                } else if (contentBlockType.equalsIgnoreCase("html")) {
                    block.setText(contentData.optString("html"));
                } else {
                    // Unknown blocks are still added, carrying only their type.
                    Log.i(logTag2, "Unknown content block type: " + contentBlockType);
                }

                if (idref.equalsIgnoreCase("ref_0")) {
                    content.add(block);
                } else {
                    gallery.add(block);
                }

            }
        }
        article.setContent(content);
        article.setGallery(gallery);
    }

    @Override
    public Article parseResponse(JSONObject response) throws JSONException {
        Article article = new Article();
        article.setType(item.getType());

        if (response.has("liveblog_url")) {
            article.setLiveBlogUrl(response.getString("liveblog_url"));
        }

        JSONObject meta = response.getJSONObject("meta");
        article.setId(meta.optString("identifier"));
        article.setTitle(meta.optString("title"));
        article.setSource(parseSource(meta));
        // "canonicalUrls" is required. Without its "onet" key the share URL starts as an empty
        // string.
        article.setUrlToShare(meta.getJSONObject("canonicalUrls").optString("onet"));
        article.setDate(DateUtils.convertFromJson(meta.optString("dateCreated")));
        article.setImage(parseImage(meta));

        if (!article.getUrlToShare().startsWith("http")) {
            article.setUrlToShare("http://" + article.getUrlToShare());
        }

        // Values from the list item only fill fields that are still null.
        if (article.getImage() == null && item.getImage() != null) {
            article.setImage(item.getImage());
        }

        // The list item's category applies only when the article has none. The topic loop below
        // may still replace it.
        if (article.getCategory() == null && item.getCategory() != null) {
            article.setCategory(item.getCategory());
        }

        if (article.getDate() == null && item.getDate() != null) {
            article.setDate(item.getDate());
        }

        if (meta.has("subject") && meta.getJSONObject("subject").has("topics")) {
            JSONArray topics = meta.getJSONObject("subject").getJSONArray("topics");
            for (int i = 0; i < topics.length(); i++) {
                JSONObject topic = topics.getJSONObject(i);
                // The first topic's name is used only while the category is still null. Any topic
                // with isPrimary true overwrites it, so the last primary topic wins. For example,
                // topics A, B (primary) and C (primary) yield C.
                if (article.getCategory() == null) {
                    article.setCategory(topic.optString("name"));
                }
                if (topic.optBoolean("isPrimary", false)) {
                    article.setCategory(topic.optString("name"));
                }
            }
        }

        // Content is parsed last. A failure there discards the article even though its metadata
        // was already read.
        parseContent(article, response);

        return article;
    }
    
    private Source parseSource(JSONObject meta) throws JSONException {
        Source source = null;
        if (meta.has("copyright") && meta.getJSONObject("copyright").has("image")) {
            JSONObject copyright = meta.getJSONObject("copyright");
            Source awp = new Source();
            awp.setName(copyright.optString("note"));
            OnetImage image = parseImage(copyright);
            awp.setImage(image);
            source = awp;
        }
        return source;
    }

}
