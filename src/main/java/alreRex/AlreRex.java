package alreRex;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AlreRex extends JFrame
{
	private JPanel contentPane;
	private PanelCanvas panelCanvas;	// Provides drawing surface, and also particle update functions
	private JSlider sliderWind, sliderGravity;
	
	private Timer timer;
	
	private int emitPeriod;	// in frames
	
	// Value by which to scale slider values
	private int sliderPrecision;

	public static void main(String[] args) 
	{
		new AlreRex().setVisible(true);		
	}

	public AlreRex() 
	{
		setTitle("Simple Particles");
		setSize(800, 600);
		setLocationRelativeTo(null);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				
		contentPane = new JPanel(new BorderLayout());
		setContentPane(contentPane);
		
		this.sliderPrecision = 10;	// Scales the slider values
		int sliderLimit = 1 * this.sliderPrecision;	// scaled slider value ranges up to +-1
		this.sliderWind = new JSlider(-sliderLimit, sliderLimit, 0);
		this.sliderWind.addChangeListener(new SliderChangeListener());
		// Inverted so the top is zero; starting at 5 gives gravity 0.05 per frame, shown as 0.5 g.
		this.sliderGravity = new JSlider(JSlider.VERTICAL, 0, sliderLimit, sliderLimit / 2);
		this.sliderGravity.setInverted(true);
		this.sliderGravity.addChangeListener(new SliderChangeListener());
				
		this.panelCanvas = new PanelCanvas();
		// The change listener fires only on later changes, so the starting values are pushed here.
		this.panelCanvas.updateGravity((float)this.sliderGravity.getValue() / this.sliderPrecision);
		this.panelCanvas.updateWind((float)this.sliderWind.getValue() / this.sliderPrecision);
		
		contentPane.add(this.sliderWind, BorderLayout.SOUTH);
		contentPane.add(this.sliderGravity, BorderLayout.WEST);
		contentPane.add(this.panelCanvas, BorderLayout.CENTER);
	
		// With the 50 ms timer this emits one particle every 100 ms, 10 per second.
		emitPeriod = 2;
		
		// Using timer at 20FPS
		timer = new Timer(50, new TimerActionListener());
		timer.start();
	}
	
	// Handles creation/emission of particles as well as updating positions of particles (within panelCanvas)
	private class TimerActionListener implements ActionListener
	{
		private int emitTimer = 0;
		
		public void actionPerformed(ActionEvent e)
		{
			// Emit a particle once every emitPeriod frames
			emitTimer++;
			// Resetting after each emission means one emission every emitPeriod ticks; a period of
			// 1 emits every tick.
			if(emitTimer >= emitPeriod) 
			{
				panelCanvas.emitParticle();
				emitTimer = 0;
			}
			
			// Update particles in panelCanvas object
			panelCanvas.updateAndRepaint();
		}
	}

	// SliderChangeListener handles 'value change' events for all sliders in the program
	private class SliderChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			Object source = e.getSource();
			// One listener serves both sliders, so the source is compared by identity.
			if(source == sliderWind)
			{
				panelCanvas.updateWind((float)sliderWind.getValue() / sliderPrecision);
			}
			else if(source == sliderGravity)
			{
				panelCanvas.updateGravity((float)sliderGravity.getValue() / sliderPrecision);
			}
		}
	}
}
