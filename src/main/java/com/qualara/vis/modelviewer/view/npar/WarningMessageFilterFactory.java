/*
 * Supplies three warning-message filters that split messages by code between the samples,
 * homogeneous-subset and pairwise views. The homogeneous-subset and pairwise filters accept only
 * the codes in their own list, and the samples filter accepts every code in neither list. So each
 * message whose code is in one list goes to that view, and every other message goes to the samples
 * view.
 */
package com.qualara.vis.modelviewer.view.npar;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.WarningMessage;
import com.qualara.vis.modelviewer.datamodel.WarningMessageFilter;

import java.util.ArrayList;
import java.util.List;

@Copyright
public class WarningMessageFilterFactory {
	/**
	 * Code lists are filled once in the static block and shared by all filter instances.
	 */
	private static List<String> homoSubsetViewMessageCodeList = new ArrayList<String>();
	private static List<String> pairwiseViewMessageCodeList = new ArrayList<String>();
	static
    {
		homoSubsetViewMessageCodeList.add("222331");
		homoSubsetViewMessageCodeList.add("222332");
		homoSubsetViewMessageCodeList.add("222334");
		homoSubsetViewMessageCodeList.add("220013");
		pairwiseViewMessageCodeList.add("222328");
		pairwiseViewMessageCodeList.add("222329");
		pairwiseViewMessageCodeList.add("222333");
    }

	public static WarningMessageFilter getSamplesViewWarningMessageFilter(){
		return new SamplesViewWarningMessageFilter();
	}

	public static WarningMessageFilter getHomogeneousSubsetViewWarningMessageFilter(){
		return new HomogeneousSubsetViewWarningMessageFilter();
	}

	public static WarningMessageFilter getPairwiseViewWarningMessageFilter(){
		return new PairwiseViewWarningMessageFilter();
	}

	private static class SamplesViewWarningMessageFilter implements WarningMessageFilter{

		public boolean isNeeded(WarningMessage msg) {
			// Accepts every code, including unknown ones, unless it appears in one of the two
			// lists.
			if (homoSubsetViewMessageCodeList.contains(msg.getCode()) || pairwiseViewMessageCodeList.contains(msg.getCode())){
				return false;
			}
			else{
				return true;
			}
		}

	}

	private static class HomogeneousSubsetViewWarningMessageFilter implements WarningMessageFilter{

		public boolean isNeeded(WarningMessage msg) {
			return homoSubsetViewMessageCodeList.contains(msg.getCode());
		}

	}

	private static class PairwiseViewWarningMessageFilter implements WarningMessageFilter{

		public boolean isNeeded(WarningMessage msg) {
			return pairwiseViewMessageCodeList.contains(msg.getCode());
		}

	}

}
