/*
 * Gson model of the product inside a mapping. getName returns the same product_name as
 * getProductName, while id is parsed but has no getter.
 */
package production;

import com.google.gson.annotations.SerializedName;

/**
 * The product of a plant-product mapping.
 */
public final class ProductionDataItem {

    @SerializedName("id")
    private String id;

    @SerializedName("product_name")
    private String productName;

    public final String getProductName() {
        return productName;
    }

    public String getName() {
        return getProductName();
    }
}
