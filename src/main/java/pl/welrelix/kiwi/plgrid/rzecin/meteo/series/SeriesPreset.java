/*
 * Persists a named preset of series that belongs to the value in ownerId and carries a flag saying
 * whether it is public. The preset has a generated id and is linked to Series rows through the
 * presets_series join table: preset_id there points at seriesPresetId, and series_id points at the
 * Series id.
 */
package pl.welrelix.kiwi.plgrid.rzecin.meteo.series;

import java.util.List;

import pl.welrelix.kiwi.plgrid.trzebaw.meteo.series.Series;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
public class SeriesPreset {

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "seriesPresetId")
	private Long seriesPresetId;

	@Column
	private String ownerId;

	@Column
	private String name;

	@Column
	private boolean isPresetPublic;

	/**
	 * Loading a preset also loads its series at once, with a separate select rather than a join.
	 * Saving or updating a preset through a Hibernate session also saves or updates every Series
	 * in the list.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "presets_series", joinColumns = @JoinColumn(name = "preset_id", referencedColumnName = "seriesPresetId"), inverseJoinColumns = @JoinColumn(name = "series_id", referencedColumnName = "id"))
	@Cascade(CascadeType.SAVE_UPDATE)
	private List<Series> series;

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isPresetPublic() {
		return isPresetPublic;
	}

	public void setPresetPublic(boolean isPresetPublic) {
		this.isPresetPublic = isPresetPublic;
	}

	public Long getSeriesPresetId() {
		return seriesPresetId;
	}

	public void setSeriesPresetId(Long seriesPresetId) {
		this.seriesPresetId = seriesPresetId;
	}

	public List<Series> getSeries() {
		return series;
	}

	public void setSeries(List<Series> series) {
		this.series = series;
	}

}
