/*
 * Adapts the static warning-message lookup to the LocalizationProvider interface, holding one
 * mutable locale that both message methods pass through, so a setLocale call changes the language
 * of every later lookup.
 */
package com.qualara.vis.modelviewer.view.warning;

import com.qualara.vis.modelviewer.copyright.Copyright;
import com.qualara.vis.modelviewer.main.LocalizationProvider;

import java.util.Locale;

@Copyright
public class ViewMessageLocalizationProvider implements LocalizationProvider {

	private Locale locale = Locale.getDefault();

	@Override
	public String getLocalMessage(String messageCode) {
	      
		return  ViewWarningInternationalization.getLocalizedMessage(messageCode, locale);
	      
	}

	@Override
	public String getLocalMessage(String messageCode, Object[] parameter) {

		return  ViewWarningInternationalization.getLocalizedMessage(messageCode, parameter, locale);
	      
	}
	
	@Override
	public Locale getLocale() {
		return locale;
	}

	/**
	 * A null locale makes the message-only lookup use the bundle loaded when
	 * ViewWarningInternationalization initialized.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
