/*
 * Response object with a list of OpProduct entries. The field is package-private, so code in this
 * package may read or set it without the accessors.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.OpProduct;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class MobileOpProductRes extends CommonRes{
		List<OpProduct> productList;

		public List<OpProduct> getProductList() {
			return productList;
		}

		public void setProductList(List<OpProduct> productList) {
			this.productList = productList;
		}
		
}
