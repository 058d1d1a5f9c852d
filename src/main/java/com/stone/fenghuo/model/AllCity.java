/*
 * Groups cities into twenty-six per-letter lists plus a list of popular cities, and getAllCities
 * flattens them into one new list. Flattening walks the letter lists from a to z, skips null or
 * empty ones, stamps each City with its group letter and appends it, then stamps popular cities
 * with "$" and inserts them at the front. The City objects are shared between the stored lists and
 * the returned list, so the stamping is visible through the getters afterwards. The setters may be
 * called in any order before getAllCities, and each later call rebuilds the list from scratch.
 */
package com.stone.fenghuo.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * city : 北京
 * letter : A
 * location : {"province":"北京","lat":40.906045,"lng":116.378502}
 */
public class AllCity implements Serializable {

    /**
     * The letter lists have package-private access, so code in the same package can read or
     * replace them without the setters; the list a city sits in, not its name, decides the letter
     * getAllCities stamps on it.
     */
    List<City> a;
    List<City> b;
    List<City> c;
    List<City> d;
    List<City> e;
    List<City> f;
    List<City> g;
    List<City> h;
    List<City> i;
    List<City> j;
    List<City> k;
    List<City> l;
    List<City> m;
    List<City> n;
    List<City> o;
    List<City> p;
    List<City> q;
    List<City> r;
    List<City> s;
    List<City> t;
    List<City> u;
    List<City> v;
    List<City> w;
    List<City> x;
    List<City> y;
    List<City> z;

    /**
     * popular_cities is private and kept apart from the letter lists; getAllCities puts its
     * entries before all letter groups.
     */
    private List<City> popular_cities; //常用城市.

    /**
     * Each letter getter returns the stored list itself, so changes made through it show up in the
     * next getAllCities call.
     */
    public List<City> getA() {
        return a;
    }

    public void setA(List<City> a) {
        this.a = a;
    }

    public List<City> getB() {
        return b;
    }

    public void setB(List<City> b) {
        this.b = b;
    }

    public List<City> getC() {
        return c;
    }

    public void setC(List<City> c) {
        this.c = c;
    }

    public List<City> getD() {
        return d;
    }

    public void setD(List<City> d) {
        this.d = d;
    }

    public List<City> getE() {
        return e;
    }

    public void setE(List<City> e) {
        this.e = e;
    }

    public List<City> getF() {
        return f;
    }

    public void setF(List<City> f) {
        this.f = f;
    }

    public List<City> getG() {
        return g;
    }

    public void setG(List<City> g) {
        this.g = g;
    }

    public List<City> getH() {
        return h;
    }

    public void setH(List<City> h) {
        this.h = h;
    }

    public List<City> getI() {
        return i;
    }

    public void setI(List<City> i) {
        this.i = i;
    }

    public List<City> getJ() {
        return j;
    }

    public void setJ(List<City> j) {
        this.j = j;
    }

    public List<City> getK() {
        return k;
    }

    public void setK(List<City> k) {
        this.k = k;
    }

    public List<City> getL() {
        return l;
    }

    public void setL(List<City> l) {
        this.l = l;
    }

    public List<City> getM() {
        return m;
    }

    public void setM(List<City> m) {
        this.m = m;
    }

    public List<City> getN() {
        return n;
    }

    public void setN(List<City> n) {
        this.n = n;
    }

    public List<City> getO() {
        return o;
    }

    public void setO(List<City> o) {
        this.o = o;
    }

    public List<City> getP() {
        return p;
    }

    public void setP(List<City> p) {
        this.p = p;
    }

    public List<City> getQ() {
        return q;
    }

    public void setQ(List<City> q) {
        this.q = q;
    }

    public List<City> getR() {
        return r;
    }

    public void setR(List<City> r) {
        this.r = r;
    }

    public List<City> getS() {
        return s;
    }

    public void setS(List<City> s) {
        this.s = s;
    }

    public List<City> getT() {
        return t;
    }

    public void setT(List<City> t) {
        this.t = t;
    }

    public List<City> getU() {
        return u;
    }

    public void setU(List<City> u) {
        this.u = u;
    }

    public List<City> getV() {
        return v;
    }

    public void setV(List<City> v) {
        this.v = v;
    }

    public List<City> getW() {
        return w;
    }

    public void setW(List<City> w) {
        this.w = w;
    }

    public List<City> getX() {
        return x;
    }

    public void setX(List<City> x) {
        this.x = x;
    }

    public List<City> getY() {
        return y;
    }

    public void setY(List<City> y) {
        this.y = y;
    }

    public List<City> getZ() {
        return z;
    }

    public void setZ(List<City> z) {
        this.z = z;
    }

    /**
     * Returns a fresh LinkedList on each call, ordered popular cities first, then A through Z; for
     * example a = [Anshan], b = null, popular_cities = [Beijing] gives [Beijing with "$", Anshan
     * with "A"]. If every list is null or empty the result is empty, never null, and calling it
     * twice stamps the same letters again.
     */
    public List<City> getAllCities() {

        // A LinkedList keeps the front insertion of popular cities cheap, since it needs no
        // shifting of the elements already added.
        List<City> allList = new LinkedList<>();

        // Each block skips a null or empty list and sets the letter before appending, so a City's
        // letter always matches the last block that added it.
        if (!isEmpty(a)) {
            for (City city : a) {
                // setLetter mutates the shared City, so the same object read through getA()
                // afterwards also carries "A".
                city.setLetter("A");
            }
            // addAll copies the references into allList, so later changes to the list a do not
            // alter the returned list's size.
            allList.addAll(a);
        }


        if (!isEmpty(b)) {
            for (City city : b) {
                city.setLetter("B");
            }
            allList.addAll(b);
        }


        if (!isEmpty(c)) {
            for (City city : c) {
                city.setLetter("C");
            }
            allList.addAll(c);
        }


        if (!isEmpty(d)) {
            for (City city : d) {
                city.setLetter("D");
            }
            allList.addAll(d);
        }

        if (!isEmpty(e)) {
            for (City city : e) {
                city.setLetter("E");
            }
            allList.addAll(e);
        }


        if (!isEmpty(f)) {
            for (City city : f) {
                city.setLetter("F");
            }
            allList.addAll(f);
        }

        if (!isEmpty(g)) {
            for (City city : g) {
                city.setLetter("G");
            }
            allList.addAll(g);
        }

        if (!isEmpty(h)) {
            for (City city : h) {
                city.setLetter("H");
            }
            allList.addAll(h);
        }

        if (!isEmpty(i)) {
            for (City city : i) {
                city.setLetter("I");
            }
            allList.addAll(i);
        }

        if (!isEmpty(j)) {
            for (City city : j) {
                city.setLetter("J");
            }
            allList.addAll(j);
        }


        if (!isEmpty(k)) {
            for (City city : k) {
                city.setLetter("K");
            }
            allList.addAll(k);
        }

        if (!isEmpty(l)) {
            for (City city : l) {
                city.setLetter("L");
            }
            allList.addAll(l);
        }

        if (!isEmpty(m)) {
            for (City city : m) {
                city.setLetter("M");
            }
            allList.addAll(m);
        }

        if (!isEmpty(n)) {
            for (City city : n) {
                city.setLetter("N");
            }
            allList.addAll(n);
        }


        if (!isEmpty(o)) {
            for (City city : o) {
                city.setLetter("O");
            }
            allList.addAll(o);
        }


        if (!isEmpty(p)) {
            for (City city : p) {
                city.setLetter("P");
            }
            allList.addAll(p);
        }


        if (!isEmpty(q)) {
            for (City city : q) {
                city.setLetter("Q");
            }
            allList.addAll(q);
        }

        if (!isEmpty(r)) {
            for (City city : r) {
                city.setLetter("R");
            }
            allList.addAll(r);
        }

        if (!isEmpty(s)) {
            for (City city : s) {
                city.setLetter("S");
            }
            allList.addAll(s);
        }

        if (!isEmpty(t)) {
            for (City city : t) {
                city.setLetter("T");
            }
            allList.addAll(t);
        }


        if (!isEmpty(u)) {
            for (City city : u) {
                city.setLetter("U");
            }
            allList.addAll(u);
        }


        if (!isEmpty(v)) {
            for (City city : v) {
                city.setLetter("V");
            }
            allList.addAll(v);
        }

        if (!isEmpty(w)) {
            for (City city : w) {
                city.setLetter("W");
            }
            allList.addAll(w);
        }

        if (!isEmpty(x)) {
            for (City city : x) {
                city.setLetter("X");
            }
            allList.addAll(x);
        }

        if (!isEmpty(y)) {
            for (City city : y) {
                city.setLetter("Y");
            }
            allList.addAll(y);
        }


        // z is the last letter group, so its cities end the returned list.
        if (!isEmpty(z)) {
            for (City city : z) {
                city.setLetter("Z");
            }
            allList.addAll(z);
        }
        // TODO: 最正确的做法应该字母做缓存但是现在暂且写死...


        //将常用城市加入到第一项.
        if (!isEmpty(popular_cities)) {
            // The popular loop runs after all letter loops, so a City object that is also in a
            // letter list ends with "$" and appears twice in the result.
            for (City city : popular_cities) {
                city.setLetter("$");
            }
            // They go ahead of the letter groups in the new list, so the stored list is unchanged.
            allList.addAll(0, popular_cities);
        }
        // The returned list is independent of the fields: adding or removing entries in it does
        // not change any stored list.
        return allList;
    }

    /**
     * Takes a raw List so one helper serves every field; null and size zero both count as empty,
     * so such groups add nothing.
     */
    private boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public List<City> getPopular_cities() {
        return popular_cities;
    }

    public void setPopular_cities(List<City> popular_cities) {
        this.popular_cities = popular_cities;
    }

    /**
     * City is a non-static inner class, so each instance carries a reference to its enclosing
     * AllCity and creating one needs an AllCity instance; serializing a City also serializes that
     * enclosing object.
     */
    public class City implements Serializable {
        /**
         * city is public as well as having a getter and setter, so it can also be assigned
         * directly.
         */
        public String city;
        /**
         * letter is null until getAllCities stamps it; for popular cities it becomes "$" rather
         * than a letter.
         */
        private String letter;
        private Location location;

        public String getLetter() {
            return letter;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public Location getLocation() {
            return location;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        public String getCity() {
            return city;
        }


    }

}
