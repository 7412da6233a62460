/*
 * Wraps one template id, serialized as template_id inside a BidImpression's templates list.
 */
package ad.request.bidding.model;

import com.google.gson.annotations.SerializedName;

public class Template {
    @SerializedName("template_id")
    public String templateId;

    public Template(String template_id) {
        this.templateId = template_id;
    }
}
