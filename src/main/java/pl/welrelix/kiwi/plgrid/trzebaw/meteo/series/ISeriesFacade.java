/*
 * Declares storage operations for SeriesPreset objects: save returning a Long, removal, lookup by
 * id, and listing either by a public flag or by owner.
 */
package pl.welrelix.kiwi.plgrid.trzebaw.meteo.series;

import java.util.List;

public interface ISeriesFacade {
	
	public Long saveSeriesPreset(SeriesPreset preset);

	public void removeSeriesPreset(SeriesPreset preset);
	
	public SeriesPreset getPreset(Long presetId);
	
	@SuppressWarnings("unchecked")
	public List<SeriesPreset> getPresets(final boolean showPublic);

	@SuppressWarnings("unchecked")
	public List<SeriesPreset> getPresets(final String owner);
}
