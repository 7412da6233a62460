/*
 * Gson wrapper that maps the response's "data" array to a list of RecommendBook entries.
 */
package app.reader.chapterend.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendResponse {
    @SerializedName("data")
    public List<RecommendBook> books;
}
