/*
 * Gson holder for one recommendation response: start, alg and recomType values from the payload
 * alongside the BookItem entries under "list".
 */
package bookstore.module.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendPage {

    @SerializedName(value = "start")
    public int start;

    @SerializedName(value = "alg")
    public String alg;

    @SerializedName(value = "recomType")
    public int recomType;

    @SerializedName(value = "list")
    public List<BookItem> books;

}
