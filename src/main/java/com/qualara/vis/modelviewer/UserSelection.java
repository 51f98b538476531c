package com.qualara.vis.modelviewer;

import com.qualara.vis.modelviewer.copyright.Copyright;

/**Container class for holding the user selection information.
 * 
 */
@Copyright
public interface UserSelection {
	/**Get values from the data canvas for the intersection of the user selected fields and/or sets.
	 * @return Array of data selections.  Each string representing all selections in a row.
	 */
	public String []getDataValues();
	/**Get name of user selected fields.
	 * @return User selected fields.
	 */
	public String []getFields();
	/**Get name of user selected sets.
	 * @return User selected sets.
	 */
	public String []getSubsets();
	/**Get names of showing allsets.
	 * @return User selected allsets.
	 */
	public String [] getAllsets();
}
