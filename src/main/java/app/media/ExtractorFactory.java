package app.media;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.amr.AmrExtractor;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.PsExtractor;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.wav.WavExtractor;

/**
 * The index is fixed at construction. Each createExtractors call runs that index's static factory
 * again, so each call returns a new array.
 */
public final class ExtractorFactory implements ExtractorsFactory {

	public final int index;

	public ExtractorFactory(int index) {

		this.index = index;

	}

	@Override
	public final Extractor[] createExtractors() {
		// Indices 0 to 13 map to named formats. Any other value, negative ones included, yields
		// the Ogg extractors.
		return switch (index) {
			case 0 -> Ac3Extractor.a();
			case 1 -> Ac4Extractor.a();
			case 2 -> AdtsExtractor.a();
			case 3 -> PsExtractor.a();
			case 4 -> TsExtractor.a();
			case 5 -> WavExtractor.a();
			// Index 6 uses the interface's own static factory instead of a format class.
			case 6 -> ExtractorsFactory.a();
			case 7 -> AmrExtractor.a();
			case 8 -> FlacExtractor.a();
			case 9 -> FlvExtractor.a();
			case 10 -> MatroskaExtractor.a();
			case 11 -> Mp3Extractor.a();
			case 12 -> FragmentedMp4Extractor.a();
			case 13 -> Mp4Extractor.b();
			default -> OggExtractor.a();
		};
	}

}
