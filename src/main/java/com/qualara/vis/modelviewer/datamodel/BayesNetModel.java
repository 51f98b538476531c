package com.qualara.vis.modelviewer.datamodel;

import com.qualara.vis.Source;
import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.datamodel.common.DataField;
import com.qualara.vis.modelviewer.datamodel.common.MiningField;
import com.qualara.vis.modelviewer.util.ArraySource;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.StringUtilities;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Provides data model for bayesian net diagram. It stores two sources data,
 * which will provide all data about link diagram and node diagram
 */
@Copyright
public class BayesNetModel implements ModelProvider {
	private DataModel dataModel;

	private Source linkSource;
	private Source cptSource;
	private Map<String, ConditionalTable> conditionalTables;

	private LinkSource bayesianLinkSource;
	private BayesianNodeInfo bayesianNodeInfo;
	
	/**
	 * Constructor of BayesNetModel object, it keeps the given dataModel object
	 * 
	 * @param dataModel
	 *            The dataModel from the pmml-file
	 */
	public BayesNetModel(DataModel dataModel) {
		this.dataModel = dataModel;
	}

	/**
	 * Creates and provides an ArraySource object containing the data of the
	 * link diagram
	 * 
	 * @param dataModel
	 *            The dataModel from the pmml-file
	 */
	private Source makeLinkSource(DataModel dataModel) {
		// This reads the link data through dataModel.getBayesNetModel(), not through this
		// instance, so the two must refer to the same data.
		String[] names = dataModel.getBayesNetModel().getBayesianLinkSource()
				.getNames();
		List<String[]> linkSourceList = dataModel.getBayesNetModel()
				.getBayesianLinkSource().getRowList();
		return new ArraySource(names, linkSourceList, "linkSource");
	}

	/**
	 * Creates and provides an ArraySource object containing the data of the
	 * node diagram (conditional probability tables)
	 * 
	 * @param dataModel
	 *            The dataModel from the pmml-file
	 */
	private Source makeCPTSource(DataModel dataModel) {
		Log.info(new Object[] { "BayesNetElementHandler -- make cptSource begin" });
		String[] names = { "probability", "node", "category", "name",
				"condition" };
		List<String[]> cptSourceList = new ArrayList<String[]>();
		Iterator<String> tableIter = dataModel.getBayesNetModel()
				.getConditionalTableNames().iterator();
		while (tableIter.hasNext()) {
			// The case counter restarts at 1 for each table and increases once per emitted row
			// across all that table's data rows. For example, 2 rows with 3 conditions give cases
			// 1 to 6.
			int dataCases = 1;
			String table = tableIter.next();
			ConditionalTable cpt = dataModel.getBayesNetModel()
					.getConditionalTable(table);
		
			Iterator<String> rowIter = cpt.getRowList().iterator();
			while (rowIter.hasNext()) {
				String singleRow = rowIter.next();
				// in order to get values in the single row of the conditional probability table
				String[] data = StringUtilities.toArray(singleRow, ';', true);
				String[] conditionNames = cpt.getConditionNames();
				String[] parentNames = cpt.getParentNames();
				if(parentNames == null) {
					parentNames = new String[0];
				}
			
				// A single malformed row makes the whole source null. That null is cached as
				// absent, so the next call rebuilds and fails again.
				if (data.length != parentNames.length + conditionNames.length) {
					return null;
				}
				for (int i = 0; i < conditionNames.length; i++) {
					String[] row = new String[5];
					row[0] = data[parentNames.length + i];
					row[1] = dataModel.getVariableName(cpt.getAttFieldName());
					row[2] = String.valueOf(dataCases);
					row[3] = conditionNames[i];
					if (parentNames.length == 0) {
						row[4] = " ";
					} else {
						StringBuilder builder = new StringBuilder(parentNames[0]
								+ '=' + data[0] + "\r\n");
						for (int j = 1; j < parentNames.length; j++) {
							builder.append(parentNames[j]).append(" =")
									.append(data[j]).append("\r\n");
						}
						row[4] = builder.toString();
					}
					cptSourceList.add(row);
					dataCases = dataCases + 1;
				}
			}
		}
		// Mining fields without a conditional table still get a placeholder row. This keeps every
		// node in the source.
		Iterator<MiningField> iter = dataModel.getMiningSchema().values().iterator();
		while(iter.hasNext()) {
			MiningField current = iter.next();
			if (!dataModel.getBayesNetModel().getConditionalTableNames()
					.contains(current.getName())) {
				// The value ";" is used as a filler in every column except the node name.
				cptSourceList.add(new String[] { ";", current.getName(), ";",";", ";" });
			}
		}
		Log.info(new Object[] { "BayesNetElementHandler -- make cptSource end" });
		return new ArraySource(names, cptSourceList, "cptSource");
	}

	public Source getLinkSource() {
		if (this.linkSource == null) {
			this.linkSource = makeLinkSource(this.dataModel);
		}
		return this.linkSource;
	}

	@Override
	public void deserializeState(ObjectInputStream inStream)
			throws IOException, ClassNotFoundException {
		setBayesianNodeInfo((BayesianNodeInfo)inStream.readObject());
    }

	@Override
	public void serializeState(ObjectOutputStream outStream) throws IOException {
		outStream.writeObject(getBayesianNodeInfo());
	}


	public Source getCptSource() {
		if (this.cptSource == null) {
			this.cptSource = makeCPTSource(this.dataModel);
		}
		return this.cptSource;
	}

	/**
	 * through this method,you can get the names of the tables in the
	 * CPTMODEL's node
	 * 
	 * @return the names of the tables owned by the probabilities children
	 */
	public Set<String> getConditionalTableNames() {
		return conditionalTables.keySet();
	}

	/**
	 * through this method,you can get a table in the CPTMODEL's node by its
	 * name; for non-categorical fields the table of the discretized field is
	 * returned
	 * 
	 * @return the table owned by the probabilities children
	 */
	public ConditionalTable getConditionalTable(String name) {
		// Non-categorical fields have no table under their own name. A table is found through the
		// transformation whose discretize target is this field, and its key is used instead.
		DataField ntf = this.dataModel.getDataField(name);
		if (null != ntf && !ntf.getOptypeAsObject().isCategorical()) {
			Iterator<String> it = this.dataModel.getTransformationDictionary()
					.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				// This assumes every transformation entry has a Discretize. An entry without one
				// throws NullPointerException here.
				if (name.equals(dataModel.getTransformationDictionary()
						.get(key).getDiscretize().getFieldName())) {
					return this.conditionalTables.get(key);
				}
			}
		}
		return this.conditionalTables.get(name);
	}

	public void setConditionalTables(Map<String, ConditionalTable> conditionalTables) {
		this.conditionalTables = conditionalTables;
	}
	
	public void setBayesianLinkSource(LinkSource bayesianLinkSource) {
		this.bayesianLinkSource = bayesianLinkSource;	
	}
	
	public LinkSource getBayesianLinkSource() {
		return this.bayesianLinkSource;	
	}
	
	public BayesianNodeInfo getBayesianNodeInfo() {
		return bayesianNodeInfo;
	}

	public void setBayesianNodeInfo(BayesianNodeInfo bayesianNodeInfo) {
		this.bayesianNodeInfo = bayesianNodeInfo;
	}
	
}
