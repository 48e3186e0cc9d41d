/*
 * The canvas of a MainFrame: shows its content, or a loading note while it is rebuilt.
 */
package com.belmerex.olg.ws.client.launcher;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ContentPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private final MainFrame view;

	private final JLabel loadingLabel = new JLabel("Loading...", SwingConstants.CENTER);

	private JComponent content;

	ContentPanel(final MainFrame view)
	{
		super(new BorderLayout());
		this.view = view;
	}

	/**
	 * @return the MainFrame this panel belongs to, as the subclass the caller expects.
	 */
	@SuppressWarnings("unchecked")
	public <T extends MainFrame> T getView()
	{
		return (T) this.view;
	}

	public void setLoading(final boolean loading)
	{
		removeAll();
		final Component shown = loading || this.content == null ? this.loadingLabel : this.content;
		add(shown, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	void setContent(final JComponent content)
	{
		this.content = content;
		setLoading(false);
	}
}
