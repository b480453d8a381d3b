/*
 * Parses the server's JSON array of pay types into a list of PayType, skipping entries whose
 * display is "0". It then resolves the pairs 1/2 and 3/4, so that when both members of a pair are
 * offered, only one is kept. The item fields are scratch state for one call and are cleared at its
 * end.
 */
package com.valdevel.sdk.pay.order;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeParser {
	/**
	 * Last item seen of each type in the current parse, read by resolveSelection.
	 */
	private PayType oneItem;
	private PayType twoItem;
	private PayType threeItem;
	private PayType fourItem;
	private PayType fiveItem;

	/**
	 * 返回的payList非空
	 */
	public List parsePayTypes(String response){
	    List list = new LinkedList();

		try {
			JSONArray app_pay = new JSONArray(response);

			for(int i = 0; i < app_pay.length(); ++i) {
				JSONObject itObj = app_pay.getJSONObject(i);
				int type = itObj.getInt("pay_type");
				String display = itObj.getString("display");

				if(!"0".equals(display)){
					PayType item = new PayType();
					item.payType = type;
					// The helpers record and add types 1 to 4; every other type is added directly.
					if(!addTypeOneOrTwo(list, item) && !addTypeThreeOrFour(list, item)){
						list.add(item);
					}
				}
			}
		} catch (JSONException e) {
			// A malformed entry stops parsing, but the items already added are kept and still
			// resolved.
			e.printStackTrace();
		}

		resolveSelection(list);
	    return list;
	}
	
	private boolean addTypeOneOrTwo(List list, PayType item){
		if(item.payType == 1){
			oneItem = item;
		}else if(item.payType == 2){
			twoItem = item;
		}else{
			return false;
		}
		list.add(item);
		
		return true;
	}

	private boolean addTypeThreeOrFour(List list, PayType item){
		if(item.payType == 3){
			threeItem = item;
		}else if(item.payType == 4){
			fourItem = item;
		}else {
			return false;
		}
		list.add(item);

		return true;
	}
	
	/**
	 * 根据服务器返回的支付方式和本地可用情况，
	 * 最终决定每组(1/2、3/4)中显示哪个支付方式
	 */
	private void resolveSelection(List list){
		if(oneItem != null && twoItem != null){
			// When both 1 and 2 are offered, 2 is kept; for example, types [1,2,5] become [2,5].
			list.remove(oneItem);
		}else if(oneItem != null && !PayManager.getInstance().isPayTypeAvailable(oneItem.payType)){
			// A lone type 1 whose class does not load is shown as type 2 instead.
			oneItem.payType = 2;
		}
		
		if(threeItem != null && fourItem != null){
			// When both 3 and 4 are offered, 3 is kept if its class loads, and 4 otherwise.
			PayType removed = PayManager.getInstance().isPayTypeAvailable(threeItem.payType)?fourItem:threeItem;
			list.remove(removed);
		}else if(threeItem != null && !PayManager.getInstance().isPayTypeAvailable(threeItem.payType)){
			threeItem.payType = 4;
		}
		oneItem = twoItem = threeItem = fourItem = fiveItem = null;
	}

}
