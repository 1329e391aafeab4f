package com.prisavan.alevel.model.study;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds items of SubUnitS; as an inner class, each SubUnitS needs an enclosing SubUnitStatus
 * instance.
 */
public class SubUnitStatus implements Serializable{



    public List<SubUnitS> items = new ArrayList<>();

    public class SubUnitS implements Serializable{
        public int id;
        public String name;
        public int is_favorited;
    }

}
