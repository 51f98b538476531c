package com.qualara.vis.modelviewer.datamodel.mvproperty;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *  Steps through every combination of the view's property values and processes each one
 * </pre>
 */
@Copyright
public abstract class MVPropertyPoller {

	protected final View view;

	protected MVPropertyPoller(View view) {
		this.view = view;
	}

	public void polling() {
		if (this.view instanceof MVPropertyModuleProvider) {
			this.polling(((MVPropertyModuleProvider) this.view).getModules(), true);
		} else {
			this.process();
		}
	}

	/**
	 * Recurses over the modules in a cartesian product; with values of sizes 2 and 3, process runs
	 * 6 times.
	 */
	protected void polling(List<MVPropertyModule> modules, boolean monitorDataModel) {
		if (null == modules || modules.size() == 0) {
			this.process();
			return;
		}

		List<MVPropertyModule> list = new ArrayList<>();
		// A copy is taken so removing the head does not change the caller's list.
		list.addAll(modules);
		MVPropertyModule module = list.remove(0);

		@SuppressWarnings("unchecked")
		Serializable[] properties = module.getViewProperties();

		// An unsatisfied module or one with no choices is skipped, and the remaining modules are
		// still polled for this branch.
		if (!module.isSatisfled() || properties == null || properties.length == 0) {
			this.polling(list, monitorDataModel);
			return;
		}

		// The current value is saved and restored after the loop, so polling leaves the data model
		// as it found it, unless process throws.
		Serializable old = module.getProperty();

		for (Serializable property : properties) {
			module.setProperty(property);
			this.polling(list, monitorDataModel);
		}

		module.setProperty(old);

	}

	protected abstract void process();
}
