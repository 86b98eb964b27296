/*
 * Shows vote totals as a vertical 3D bar chart inside a Swing panel. Each candidate is its own
 * series under one empty column key, so the bars stand side by side and the legend names the
 * candidates. The constructor builds the dataset from a Hashtable of Candidate objects keyed by
 * String and wraps the chart in a ChartPanel. updateDataset later rewrites that same dataset so
 * the chart redraws, and setRange rescales the value axis held in a field.
 */
package sos.nieuwslicht;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardLegend;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.CategoryLabelGenerator;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.TextAnchor;

/**
 * De grafiek voor de resultaten op beheerderscherm
 */

public class ResultChart extends JPanel implements OurConstants {
	/**
	 * The constructor replaces this instance with the one from createDataset, and updateDataset
	 * writes into it, so it must stay the dataset the chart draws.
	 */
	DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();
	/**
	 * Installed as the plot's range axis in createChart, which is what lets setRange rescale the
	 * live chart.
	 */
	NumberAxis rangeAxis = new NumberAxis();
  	ChartPanel chartPanel;

	/**
	 * Generator voor labels van resultaatbalken
	 */
	static class LabelGenerator implements CategoryLabelGenerator {
		/**
		 * Column index whose value is the divisor; when null, the divisor is the sum of all series
		 * in the label's own column.
		 */
		private Integer category;
		private NumberFormat formatter = NumberFormat.getPercentInstance();

		/**
	     	 * Genereer voor elke waarde (en item) uit de dataset
		 * het bijbehorende label.
	     	*/
    		public String generateLabel(CategoryDataset dataset, int series,
                				        int item) {

        		// Label text is "count (share)". With 12 and 18 votes in the single column and a
        		// null category, the divisor is 30 and the first bar reads "12 (40%)", with the
        		// percent layout following the default locale. A zero divisor gives 0%, and a null
        		// value gives a null label.
        		String label = null;
				double divisor = 0.0;
        		if (this.category != null) {
            		divisor = dataset.getValue(item, this.category.intValue()).doubleValue();
        		}
				else {
            		divisor = calculateCategoryTotal(dataset, item);
        		}

				Number value = dataset.getValue(series, item);
				if (value != null) {
					double itemValue = value.doubleValue();
					label = 
						value.intValue() 
						+ " (" 
						+ this.formatter.format(divisor == 0.0 ? 0.0 : itemValue / divisor)
						+ ")";
				}

        		return label;
    		}

    		/**
	     	 * Bereken telling voor het item met index 'col' voor alle series
     		*/
	    	private double calculateCategoryTotal(CategoryDataset dataset, int col) {
        		// Sums one column over all rows, skipping nulls; with one candidate per row this
        		// is the total of all votes.
        		double total = 0.0;
        		for (int i = 0; i < dataset.getRowCount(); i++) {
            		Number n = dataset.getValue(i, col);
            		if (n != null) {
                		total += n.doubleValue();
            		}
        		}
        		return total;
    		}

    		/**
	     	 * Bereken totaal voor een series
     		*/
    		private double calculateSeriesTotal(CategoryDataset dataset, int row) {
        		double total = 0.0;
        		for (int i = 0; i < dataset.getColumnCount(); i++) {
            		Number n = dataset.getValue(row, i);
            		if (n != null) {
                		total += n.doubleValue();
            		}
        		}
        		return total;
    		}

    		/**
     		 * Constructur voor een 'BarChartLabelGenerator' die een enkele
     		 * catagory gebruikt voor de berekening van totalen.
     		 */
    		public LabelGenerator(int category) {
        		this(new Integer(category));
    		}

    		/**
     		 * Constructur voor een 'BarChartLabelGenerator' die een enkele
     		 * catagory gebruikt voor de berekening van totalen.
     		 */
    		public LabelGenerator(Integer category) {
        		this.category = category;
    		}
	}
 
    	/**
     	 * Constructor
     	 * Maak een nieuwe grafiek ChartPanel.
     	 */
    	public ResultChart(String title, Hashtable candidates) {
    		categoryDataset = createDataset(candidates);
        	JFreeChart chart = createChart(title, categoryDataset);
		chartPanel = new ChartPanel(chart);
		chartPanel.setPreferredSize(new Dimension(
			Math.round(WFACTOR*TERM_WIDTH),
			Math.round(HFACTOR*TERM_WIDTH)));
		add(chartPanel, BorderLayout.CENTER);
    	}

	/**
	 * Ververs grafiek op basis van huidige stemmen
	 */
	public void updateDataset (Hashtable candidates) {
		// Sorted String keys keep the row order the same as in createDataset, and values must be
		// Candidate objects. setValue overwrites an existing candidate's count and adds a row for
		// a new name.
		ArrayList arrayList = new ArrayList(candidates.keySet());
		Collections.sort(arrayList);
		for (int ctr = 0; ctr < arrayList.size(); ctr++) {
			Candidate c = (Candidate) candidates.get(arrayList.get(ctr));
			categoryDataset.setValue(
				c.getVotesReceived(),
				c.getCandidateName(),
				"");
		}
	}
   
    	/**
     	* Maak dataset.
     	*/
    	public static DefaultCategoryDataset createDataset(Hashtable candidates) {

    		DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();

		// Sorting fixes the series order, and with it which candidate gets which of the four
		// colours set in createChart.
		ArrayList arrayList = new ArrayList(candidates.keySet());
		Collections.sort(arrayList);
		for (int ctr = 0; ctr < arrayList.size(); ctr++) {
			Candidate c = (Candidate) candidates.get(arrayList.get(ctr));
			// The candidate name is the row key and the empty string the only column key, so every
			// candidate is a separate series in one category.
			categoryDataset.addValue(
				c.getVotesReceived(),
				c.getCandidateName(),
				"");
		}

		return categoryDataset;
    	}

    	/**
     	* Maak grafiek.
     	*/
    	private JFreeChart createChart(String title, CategoryDataset dataset) {

		// Arguments: title, empty axis labels, the dataset, vertical bars, a legend, tooltips and
		// no URLs. The legend flag gives the StandardLegend cast below a legend to work on.
		JFreeChart chart = ChartFactory.createBarChart3D(
	    		title,
	    		"",
	    		"",
	    		dataset,
	    		PlotOrientation.VERTICAL,
	    		true,
	    		true,
	    		false
		);

		StandardLegend l = (StandardLegend) chart.getLegend();
		l.setItemFont(LBLFONT);
		l.setBackgroundPaint(ourChartBackground);

		CategoryPlot cp = chart.getCategoryPlot();
		// Using the field's axis lets setRange act on this plot.
		cp.setRangeAxis(rangeAxis);
		cp.setBackgroundPaint(ourChartBackground);
		cp.setDomainGridlinesVisible(false);
		cp.setRangeGridlinesVisible(false);

		CategoryAxis domainAxis = cp.getDomainAxis();
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

		CategoryItemRenderer renderer = cp.getRenderer();
    	        renderer.setItemLabelsVisible(true);
	        renderer.setItemLabelFont(new Font("Serif", Font.PLAIN, 20));

		// set the renderers
        	BarRenderer br  = (BarRenderer) renderer;

		// Series 0 to 3 get gradient paints from the blue, red, green and yellow constants to
		// light gray; later series keep the renderer's own paint.
		GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, ourBlue, 0.0f, 0.0f, Color.lightGray);
        	GradientPaint gp1 = new GradientPaint(0.0f, 0.0f, ourRed, 0.0f, 0.0f, Color.lightGray);
        	GradientPaint gp2 = new GradientPaint(0.0f, 0.0f, ourGreen, 0.0f, 0.0f, Color.lightGray);
        	GradientPaint gp3 = new GradientPaint(0.0f, 0.0f, ourYellow, 0.0f, 0.0f, Color.lightGray);

        	br.setSeriesPaint(0, gp0);
        	br.setSeriesPaint(1, gp1);
        	br.setSeriesPaint(2, gp2);
        	br.setSeriesPaint(3, gp3);

		// generator voor label op staaf
        	CategoryLabelGenerator generator = new ResultChart.LabelGenerator(null);
        	br.setLabelGenerator(generator);
        	// Caps each bar at 40 percent of the plot width, so a few candidates do not give very
        	// wide bars.
        	br.setMaxBarWidth(0.40);
        	br.setItemLabelsVisible(true);

        	ItemLabelPosition p = new ItemLabelPosition(
            		ItemLabelAnchor.INSIDE12, TextAnchor.HALF_ASCENT_CENTER
        	);

        	// A label that does not fit inside its positive bar is drawn outside it, at the
        	// one-o'clock position.
        	br.setPositiveItemLabelPositionFallback(
				new ItemLabelPosition(
					ItemLabelAnchor.OUTSIDE1,
					TextAnchor.HALF_ASCENT_CENTER
		    	)
		);

		return chart;
    	}

	/**
	 * VoteReader passes 0 and the number of votes read, so a candidate holding every vote reaches
	 * the top of the axis.
	 */
	public void setRange(double lowerBound, double upperBound) {
		rangeAxis.setRange(lowerBound, upperBound);
	}

	/**
	 * Resizes the embedded chart panel rather than this container.
	 */
	public void setSize(Dimension d) {
		chartPanel.setSize(d);
	}
   
}
