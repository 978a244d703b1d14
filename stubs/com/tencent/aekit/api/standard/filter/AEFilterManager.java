// Stand-in for the AEKit beauty filter manager (com.tencent.aekit): the beauty, reshape and
// lookup-table GL filters are not available, so a drawn frame comes back as its input texture.
// The levels, filter order and lookup table it is given are kept.
package com.tencent.aekit.api.standard.filter;

import com.tencent.ttpic.openapi.config.BeautyRealConfig;

import java.util.EnumMap;
import java.util.Map;

public class AEFilterManager {
    private final Map<BeautyRealConfig.TYPE, Integer> levels = new EnumMap<BeautyRealConfig.TYPE, Integer>(BeautyRealConfig.TYPE.class);
    private int[] filterOrder = new int[0];
    private int width;
    private int height;
    private int smoothLevel;
    private String lutPath;
    private boolean filterInSmooth;
    private float lookupLevel;

    public void initInGL(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void updateWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void defineFiltersAndOrder(int[] filters) {
        filterOrder = filters.clone();
    }

    public int drawFrame(int textureId, boolean flip, long timestamp) {
        return textureId;
    }

    public void setSmoothLevel(int level) {
        smoothLevel = level;
    }

    public void setBeautyOrTransformLevel(BeautyRealConfig.TYPE type, int level) {
        levels.put(type, level);
    }

    public void updateLutGL(String path) {
        lutPath = path;
    }

    public void setFilterInSmooth(boolean inSmooth) {
        filterInSmooth = inSmooth;
    }

    public void setLookupLevel(float level) {
        lookupLevel = level;
    }

    public void destroy() {
        levels.clear();
        lutPath = null;
    }
}
