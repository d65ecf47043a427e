;; Builds a jdbc spec map around a SQLite data source whose file path is read from the
;; externalsearch.db system property.
(ns de.belrinor.aav-xong-externalsearch.db
  (:import [org.sqlite SQLiteConfig SQLiteDataSource]))

(defn create-db-datasource [read-only]
  (let [config (doto (SQLiteConfig.) (.setReadOnly read-only))]
    {:datasource (doto (SQLiteDataSource. config)
                   (.setUrl (str "jdbc:sqlite:" (System/getProperty "externalsearch.db"))))}))
