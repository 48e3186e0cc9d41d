/*
 * A client view: a panel holding a ContentPanel, whose content is built from the config file.
 * create makes the view through a WindowFactory; the reload button rebuilds the content through
 * WaitCursorAction.
 */
package com.belmerex.olg.ws.client.launcher;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import common.ViewState;

public class MainFrame extends JPanel
{
	private static final long serialVersionUID = 1L;

	public static MainFrame current;

	public static Frame parentFrame;

	public static Supplier<ConfigFile> configSupplier;

	/**
	 * A tool window kept above the content, if one is open.
	 */
	public Window toolWindow;

	protected ConfigFile config;

	private final ContentPanel canvas = new ContentPanel(this);

	private ViewState viewState = ViewState.DEFAULT;

	protected MainFrame(final ConfigFile config, final Frame frame)
	{
		super(new BorderLayout());
		this.config = config;
		add(this.canvas, BorderLayout.CENTER);
	}

	/**
	 * Makes the view for the config that the supplier gives, shows its content and makes it the
	 * current one.
	 */
	public static ContentPanel create(final Frame frame, final Supplier<ConfigFile> configs, final WindowFactory factory)
	{
		parentFrame = frame;
		configSupplier = configs;
		final MainFrame view = factory.create(configs.get(), frame);
		view.showContent(view.createContent(frame, configs));
		current = view;
		return view.canvas;
	}

	/**
	 * @return the frame this view is shown in, or null while it is in none.
	 */
	public Frame getFrame()
	{
		final Window window = SwingUtilities.getWindowAncestor(this);
		return window instanceof Frame ? (Frame) window : null;
	}

	public ContentPanel getCanvas()
	{
		return this.canvas;
	}

	public void setViewState(final ViewState viewState)
	{
		this.viewState = viewState;
	}

	/**
	 * Reads the config again and builds the content from it: its text and a reload button.
	 */
	public JComponent createContent(final Frame frame, final Supplier<ConfigFile> configs)
	{
		this.config = configs.get();
		final JPanel content = new JPanel(new BorderLayout(5, 10));
		content.add(new JLabel(this.config.getString("text"), SwingConstants.CENTER), BorderLayout.CENTER);
		final JButton reload = new JButton(this.config.getString("reload"));
		reload.addActionListener(new WaitCursorAction());
		content.add(reload, BorderLayout.SOUTH);
		return content;
	}

	public void showContent(final JComponent content)
	{
		this.canvas.setContent(content);
	}
}
