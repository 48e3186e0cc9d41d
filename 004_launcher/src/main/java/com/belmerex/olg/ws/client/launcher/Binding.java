/*
 * Holds a fixed link between one Swing component, its ComponentModel and the MainFrame that owns
 * it; the package-private constructor sets all three, and nothing changes them afterwards.
 */
package com.belmerex.olg.ws.client.launcher;

import javax.swing.JComponent;

import common.ComponentModel;

public final class Binding
{
	private final MainFrame owner;

	private final JComponent component;

	private final ComponentModel model;

	Binding(final MainFrame owner, final JComponent component, final ComponentModel model)
	{
		this.owner = owner;
		this.component = component;
		this.model = model;
	}

	public MainFrame getOwner()
	{
		return this.owner;
	}

	public JComponent getComponent()
	{
		return this.component;
	}

	public ComponentModel getModel()
	{
		return this.model;
	}
}
